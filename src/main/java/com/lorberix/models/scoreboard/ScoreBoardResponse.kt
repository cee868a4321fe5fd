/*
 * Specializes ResultResponseBean with ScoreBoardResult as its type argument.
 */
package com.lorberix.models.scoreboard

import com.lorberix.models.ResultResponseBean

class ScoreBoardResponse : ResultResponseBean<ScoreBoardResult>()
