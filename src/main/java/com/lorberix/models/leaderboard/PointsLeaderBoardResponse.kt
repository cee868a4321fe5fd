/*
 * Wraps a list of points leaderboard rows in the shared response bean.
 */
package com.lorberix.models.leaderboard

import com.lorberix.models.ResultListResponseBean

class PointsLeaderBoardResponse : ResultListResponseBean<PointsLeaderBoardResult>()
