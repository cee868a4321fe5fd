/*
 * Declares the bank payment response as a ResultResponseBean carrying one PayWithBankResult.
 */
package com.lorberix.models.payWithBank

import com.lorberix.models.ResultResponseBean

class PayWithBankResponse : ResultResponseBean<PayWithBankResult>()
