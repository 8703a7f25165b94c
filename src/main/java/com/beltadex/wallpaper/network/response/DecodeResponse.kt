/*
 * Holds three nullable strings and parcels them. They are written and read in a fixed order: link,
 * videoPlatformName, then shareLink. Parcel's writeString and readString carry null through, so
 * any of the three can round-trip as null. A mismatch in order between writing and reading would
 * swap the fields.
 */
package com.beltadex.wallpaper.network.response

import android.os.Parcel
import android.os.Parcelable

data class DecodeResponse(
    val link: String?, val videoPlatformName: String?, val shareLink: String?
) : Parcelable {
    constructor(parcel: Parcel) : this(
        parcel.readString(), parcel.readString(), parcel.readString()
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(link)
        parcel.writeString(videoPlatformName)
        parcel.writeString(shareLink)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<DecodeResponse> {
        override fun createFromParcel(parcel: Parcel): DecodeResponse {
            return DecodeResponse(parcel)
        }

        override fun newArray(size: Int): Array<DecodeResponse?> {
            return arrayOfNulls(size)
        }
    }
}
