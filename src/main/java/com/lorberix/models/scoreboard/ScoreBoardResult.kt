/*
 * Holds one scoreboard entry. A Moshi-generated adapter fills it from snake_case keys, and it
 * passes between Android components as a Parcelable. writeToParcel and CREATOR must handle the
 * seven fields in the same order and with the same types.
 */
package com.lorberix.models.scoreboard

import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ScoreBoardResult(
    @Json(name = "max_correct") var maxCorrect: String = "0",
    @Json(name = "correct_count") var correctCount: String = "0",
    @Json(name = "total_questions") var totalQuestions: String = "0",

    @Json(name = "prize_amount") var prizeAmount: String = "0",
    @Json(name = "score_percentage") var scorePercentage: Double = 0.0,

    @Json(name = "country_code") var countryCode: String? = null,
    @Json(name = "points_earned") var pointsEarned: Int = 0
) : Parcelable {

    override fun describeContents() = 0

    /**
     * countryCode is the only nullable field, and writeString stores its null as is.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) = with(dest) {
        writeString(maxCorrect)
        writeString(correctCount)
        writeString(totalQuestions)
        writeString(prizeAmount)
        writeDouble(scorePercentage)
        writeString(countryCode)
        writeInt(pointsEarned)
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<ScoreBoardResult> {
            override fun createFromParcel(source: Parcel) = with(source) {
                // The !! on the first four strings relies on those properties being non-null when
                // written. countryCode is read without !!, so a stored null comes back as null.
                ScoreBoardResult(readString()!!, readString()!!, readString()!!, readString()!!, readDouble(), readString(), readInt())
            }

            override fun newArray(size: Int) = arrayOfNulls<ScoreBoardResult>(size)
        }
    }
}
