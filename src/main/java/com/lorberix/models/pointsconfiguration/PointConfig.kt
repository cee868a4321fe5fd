/*
 * Holds four nullable point settings, all defaulting to null; Moshi maps it through
 * PointConfigJsonAdapter.
 */
package com.lorberix.models.pointsconfiguration

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class PointConfig(
        var participation: Int? = null,
        var correctAnswer: Int? = null,
        var booster: Int? = null,
        var multiplier: Int? = null
)
