/*
 * Mutable bank account details; all four fields are nullable and reassignable.
 */
package payment

class BankAccount(
    var bankName: String?,
    var name: String?,
    var accountNumber: String?,
    var bankCode: String?
)
