/*
 * Pairs an amount with a country code, parsed by Moshi and parcelled for Android; the country
 * object is set separately and never parcelled.
 */
package com.lorberix.models.earningHistory

import android.os.Parcel
import android.os.Parcelable
import com.lorberix.models.v2.Country
import com.squareup.moshi.Json

data class TotalEarningsItem (

        val amount: Double,

        @Json(name = "country_code")
        val countryCode: String

): Parcelable
{
    // Declared outside the constructor, so equals, hashCode and the parcel ignore it; it must be
    // assigned before use.
    lateinit var country: Country

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeDouble(amount)
        parcel.writeString(countryCode)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<TotalEarningsItem> {
        override fun createFromParcel(parcel: Parcel): TotalEarningsItem {
            // Reads the double then the string, matching writeToParcel; a null string throws here
            // through !!.
            return TotalEarningsItem(parcel.readDouble(), parcel.readString()!!)
        }

        override fun newArray(size: Int): Array<TotalEarningsItem?> {
            return arrayOfNulls(size)
        }
    }
}
