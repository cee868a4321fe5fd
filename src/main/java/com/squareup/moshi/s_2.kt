/*
 * Extension that returns the raw class of a Type through Moshi's Types.getRawType.
 */
package com.squareup.moshi

import java.lang.reflect.Type

internal fun Type.rawType(): Class<*> {
  return Types.getRawType(this)
}
