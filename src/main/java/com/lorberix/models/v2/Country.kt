/*
 * Describes a country by name, country code, currency sign and code, and a flag resource id. It
 * implements Parcelable by hand so it can be passed in a Parcel.
 */
package com.lorberix.models.v2

import android.os.Parcel
import android.os.Parcelable

data class Country(
    val name: String,
    val countryCode: String,
    val currencySign: String,
    val currencyCode: String,
    val flagRes: Int,
) : Parcelable {

    /**
     * Writes the four strings and then the int. createFromParcel must read them back in exactly
     * this order, or the fields come out swapped.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(name)
        parcel.writeString(countryCode)
        parcel.writeString(currencySign)
        parcel.writeString(currencyCode)
        parcel.writeInt(flagRes)
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Each readString result is asserted non-null with !!, so a parcel with a null in any of the
     * four string slots throws on read.
     */
    companion object CREATOR : Parcelable.Creator<Country> {
        override fun createFromParcel(parcel: Parcel): Country {
            return Country(
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readInt()
            )
        }

        override fun newArray(size: Int): Array<Country?> {
            return arrayOfNulls(size)
        }
    }
}
