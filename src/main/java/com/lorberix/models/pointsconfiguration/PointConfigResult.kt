/*
 * Pairs live and practice PointConfig values, each defaulting to null.
 */
package com.lorberix.models.pointsconfiguration

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class PointConfigResult(
        val live: PointConfig? = null,
        val practice: PointConfig? = null)
