/*
 * Binds the high-scores API response body to one HighScoresResult payload.
 */
package com.lorberix.models.highScores

import com.lorberix.models.ResultResponseBean

class HighScoresResponse : ResultResponseBean<HighScoresResult>()
