package app.payment

/** The kinds of credit transactions tracked besides purchases. */
enum class TransactionType { DASH, TRANSFER }
