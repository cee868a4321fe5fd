/*
 * Binds ResultResponseBean to the game-play Result type and adds no members.
 */
package com.lorberix.models.playgame

import com.lorberix.models.ResultResponseBean

class GamePlay : ResultResponseBean<Result>()
