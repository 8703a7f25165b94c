/*
 * Carries a promotion summary of two counts, a link and a text as a Parcelable value.
 * writeToParcel writes the fields and the CREATOR rebuilds them through the private parcel
 * constructor.
 */
package com.beltadex.wallpaper.feature.promote

import android.os.Parcel
import android.os.Parcelable

data class PromoteResponse(val totalCount: Int, val exchangedCount: Int, val promoteLink: String, val promoteText: String): Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(totalCount)
        parcel.writeInt(exchangedCount)
        parcel.writeString(promoteLink)
        parcel.writeString(promoteText)
    }

    companion object CREATOR : Parcelable.Creator<PromoteResponse> {
        override fun createFromParcel(parcel: Parcel): PromoteResponse {
            return PromoteResponse(parcel)
        }

        override fun newArray(size: Int): Array<PromoteResponse?> {
            return arrayOfNulls(size)
        }
    }

    /**
     * Reads must mirror writeToParcel's order of two ints then two strings, and a null string read
     * fails the non-null assertion with an exception.
     */
    private constructor(parcel: Parcel) : this(
        parcel.readInt(),
        parcel.readInt(),
        parcel.readString()!!,
        parcel.readString()!!
    )
}
