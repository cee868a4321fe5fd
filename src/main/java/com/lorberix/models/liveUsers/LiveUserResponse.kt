/*
 * Binds the live-user response body to a single Result payload.
 */
package com.lorberix.models.liveUsers

import com.lorberix.models.ResultResponseBean

class LiveUserResponse : ResultResponseBean<Result>()
