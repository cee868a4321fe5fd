/*
 * Moshi qualifier read by EnsuresDateTimeAdapter; runtime retention lets Moshi see it when it
 * matches adapters.
 */
package com.lorberix.models.v2

import com.squareup.moshi.JsonQualifier

@JsonQualifier
@Retention(AnnotationRetention.RUNTIME)
annotation class EnsuresDateTime
