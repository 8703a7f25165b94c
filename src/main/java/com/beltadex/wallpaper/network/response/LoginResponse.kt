/*
 * Pairs a non-null token with a UserInfo. It parcels them as the token string followed directly by
 * the UserInfo's own layout, with no presence flag between them.
 */
package com.beltadex.wallpaper.network.response

import android.os.Parcel
import android.os.Parcelable

data class LoginResponse(
    val token: String, val userInfo: UserInfo
) : Parcelable {
    /**
     * readString can return null. If it does, the !! throws NullPointerException rather than
     * building a response with no token.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString()!!, UserInfo.CREATOR.createFromParcel(parcel)
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(token)
        userInfo.writeToParcel(parcel, 0)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<LoginResponse> {
        override fun createFromParcel(parcel: Parcel): LoginResponse {
            return LoginResponse(parcel)
        }

        override fun newArray(size: Int): Array<LoginResponse?> {
            return arrayOfNulls(size)
        }
    }
}
