/*
 * Wraps a BuyCreditResult as the typed result of a response bean.
 */
package com.lorberix.models.buyCredit

import com.lorberix.models.ResultResponseBean

class BuyCreditResponse : ResultResponseBean<BuyCreditResult>()
