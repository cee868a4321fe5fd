/*
 * Marks the credit-history response as a result-list bean holding CreditHistoryResult items.
 */
package com.lorberix.models.creditHistory

import com.lorberix.models.ResultListResponseBean

class CreditHistoryResponse : ResultListResponseBean<CreditHistoryResult>()
