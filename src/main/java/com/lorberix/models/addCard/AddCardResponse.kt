/*
 * Response wrapper whose result payload is typed as CardDetails.
 */
package com.lorberix.models.addCard

import com.lorberix.models.paystack.PaystackResponse

class AddCardResponse : PaystackResponse<CardDetails>()
