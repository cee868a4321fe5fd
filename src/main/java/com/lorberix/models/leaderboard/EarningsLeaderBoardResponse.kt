/*
 * Wraps a list of earnings leaderboard rows in the shared response bean.
 */
package com.lorberix.models.leaderboard

import com.lorberix.models.ResultListResponseBean

class EarningsLeaderBoardResponse : ResultListResponseBean<EarningsLeaderBoardResult>()
