/*
 * Holds a list of winners plus a count string, decodable from JSON and passable through an Android
 * Parcel. writeToParcel writes the list size, then each WinnerResult, then count. createFromParcel
 * reads them back in exactly that order, so both sides must change together.
 */
package com.lorberix.models.scarlet.messageType

import android.os.Parcel
import android.os.Parcelable
import com.lorberix.models.winnersResponse.WinnerResult
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class Winners(
    val list: List<WinnerResult>,
    val count: String
) : Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeInt(list.size)
        list.forEach { winnerResult ->
            winnerResult.writeToParcel(out, flags)
        }
        out.writeString(count)
    }

    companion object CREATOR : Parcelable.Creator<Winners> {
        override fun createFromParcel(parcel: Parcel): Winners {
            val listSize = parcel.readInt()

            val list = ArrayList<WinnerResult>(listSize)
            for (i in 0 until listSize) {
                list.add(WinnerResult.CREATOR.createFromParcel(parcel))
            }

            // count is read only after every list element. The !! throws if the parcel holds null
            // at that position.
            return Winners(list, parcel.readString()!!)
        }

        override fun newArray(size: Int): Array<Winners?> {
            return arrayOfNulls(size)
        }

    }
}
