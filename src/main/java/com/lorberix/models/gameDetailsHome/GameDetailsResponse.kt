/*
 * Extends ResultResponseBean typed with GameDetailsResult and adds nullable user info read from
 * the user_info key.
 */
package com.lorberix.models.gameDetailsHome

import com.lorberix.models.ResultResponseBean
import com.squareup.moshi.Json

class GameDetailsResponse : ResultResponseBean<GameDetailsResult>() {
    @Json(name = "user_info")
    var userInfo: GameDetailsUserInfo? = null
}
