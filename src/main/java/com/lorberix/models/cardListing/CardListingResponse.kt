/*
 * Wraps CardListingResult items as the list result of a response bean.
 */
package com.lorberix.models.cardListing

import com.lorberix.models.ResultListResponseBean

class CardListingResponse : ResultListResponseBean<CardListingResult>()
