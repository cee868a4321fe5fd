/*
 * Carries the earnings and cashout totals plus a cash-out-everything flag, parsed by Moshi and
 * passed between Android components as a Parcelable. Writing and reading must follow the same
 * order: earnings, cashouts, then the flag.
 */
package com.lorberix.models.earningHistory

import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.Json

data class TotalEarnings(

    @Json(name = "totalEarnings")
    val earnings: TotalEarningsItem,

    @Json(name = "totalCashout")
    val cashouts: TotalEarningsItem,

    @Json(name = "cashoutEntireAmount")
    val cashoutEntireAmount: Boolean

) : Parcelable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // Each item writes its amount then its country code, so both items sit back to back.
        earnings.writeToParcel(parcel, flags)
        cashouts.writeToParcel(parcel, flags)
        // The boolean is stored as 1 or 0.
        parcel.writeInt(if (cashoutEntireAmount) 1 else 0)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<TotalEarnings> {
        override fun createFromParcel(parcel: Parcel): TotalEarnings {
            // Reads in write order; any nonzero int becomes true.
            return TotalEarnings(
                TotalEarningsItem.CREATOR.createFromParcel(parcel),
                TotalEarningsItem.CREATOR.createFromParcel(parcel),
                parcel.readInt() != 0
            )
        }

        override fun newArray(size: Int): Array<TotalEarnings?> {
            return arrayOfNulls(size)
        }
    }
}
