/*
 * Exception that carries a credits purchase response along with a fixed message.
 */
package com.lorberix.ui.credits_shop_google

import com.lorberix.models.v2.CreditsPurchaseResponse

class CreditsAddedAfterRecoveryException(val purchase: CreditsPurchaseResponse) :
    Exception("Credits restored after purchase recovery")
