/*
 * Fixes ResultResponseBean's type argument to a single Result object.
 */
package com.lorberix.models.watchAsGuest

import com.lorberix.models.ResultResponseBean

class WatchAsGuest: ResultResponseBean<Result>() {
}
