/*
 * Results payload that holds winners and a score board result, readable from JSON and passable
 * through Android Parcels. Its parcel form is simply winners followed by score, each written and
 * read by its own type's code.
 */
package com.lorberix.models.scarlet.messageType

import android.os.Parcel
import android.os.Parcelable

import com.lorberix.models.scoreboard.ScoreBoardResult
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class GameResultsData(
    @Json(name = "winners") val winners: Winners,
    @Json(name = "score") val score: ScoreBoardResult
) : Parcelable {
    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<GameResultsData> = object : Parcelable.Creator<GameResultsData> {
            override fun createFromParcel(parcel: Parcel): GameResultsData {
                // Reads in the same order that writeToParcel writes; swapping either side would
                // hand the score bytes to Winners.
                return GameResultsData(
                    winners = Winners.CREATOR.createFromParcel(parcel),
                    score = ScoreBoardResult.CREATOR.createFromParcel(parcel)
                )
            }

            override fun newArray(size: Int): Array<GameResultsData?> {
                return arrayOfNulls(size)
            }
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        winners.writeToParcel(parcel, flags)
        score.writeToParcel(parcel, flags)
    }
}
