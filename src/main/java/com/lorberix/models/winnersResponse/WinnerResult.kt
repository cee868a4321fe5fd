/*
 * A winner entry that Moshi parses through its generated adapter and that can be flattened into an
 * Android Parcel. Parceling writes the eleven fields as strings in constructor order, and CREATOR
 * reads them back in that same order.
 */
package com.lorberix.models.winnersResponse

import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * generateAdapter makes Moshi use WinnerResultJsonAdapter; the credit_prize default for prizeType
 * applies only when a caller omits that argument.
 */
@JsonClass(generateAdapter = true)
class WinnerResult(
    @Json(name = "image")
    var image: String? = null,

    @Json(name = "game_winner_id")
    var gameWinnerId: String? = null,

    @Json(name = "game_id")
    var gameId: String? = null,

    @Json(name = "user_id")
    var userId: String? = null,

    @Json(name = "prize_amount")
    var prizeAmount: String? = null,

    @Json(name = "total_prize_amount")
    var totalPrizeAmount: String? = null,

    @Json(name = "status")
    var status: String? = null,

    @Json(name = "created_at")
    var createdAt: String? = null,

    @Json(name = "name")
    var name: String? = null,

    @Json(name = "country_code")
    var countryCode: String? = null,

    @Json(name = "prize_type")
    var prizeType: String? = "credit_prize"
) : Parcelable {

    /**
     * The write order here must match the argument order in createFromParcel, because Parcel data
     * is read back by position; adding a field means changing both.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(image)
        parcel.writeString(gameWinnerId)
        parcel.writeString(gameId)
        parcel.writeString(userId)
        parcel.writeString(prizeAmount)
        parcel.writeString(totalPrizeAmount)
        parcel.writeString(status)
        parcel.writeString(createdAt)
        parcel.writeString(name)
        parcel.writeString(countryCode)
        parcel.writeString(prizeType)
    }
    /**
     * Returning 0 declares no special contents such as file descriptors.
     */
    override fun describeContents(): Int {
        return 0
    }
    companion object CREATOR : Parcelable.Creator<WinnerResult> {
        /**
         * Every value is passed explicitly, so a null prizeType comes back as null rather than
         * credit_prize.
         */
        override fun createFromParcel(parcel: Parcel): WinnerResult {
            return WinnerResult(
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString()
            )
        }

        /**
         * Returns size empty slots for Parcel's typed-array support.
         */
        override fun newArray(size: Int): Array<WinnerResult?> {
            return arrayOfNulls(size)
        }
    }
}
