/*
 * Declares the payment response as a PaystackResponse typed to PaymentResult.
 */
package com.lorberix.models.paymentModel

import com.lorberix.models.paystack.PaystackResponse

class PaymentResponse : PaystackResponse<PaymentResult>()
