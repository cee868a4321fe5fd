/*
 * Declares the payment method response as a ResultResponseBean carrying one PaymentMethodResult.
 */
package com.lorberix.models.paymentMethod

import com.lorberix.models.ResultResponseBean

class PaymentMethodResponse : ResultResponseBean<PaymentMethodResult>()
