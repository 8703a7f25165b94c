/*
 * Holds an optional User, a list of Config entries, an optional nested LoginResponse and an admin
 * flag, and parcels them. writeToParcel emits these slots in order: a presence int and the user, a
 * count and each config, a presence int and the login response, then the flag as 0 or 1. The
 * Parcel constructor reads those slots in the same order.
 */
package com.beltadex.wallpaper.network.response

import android.os.Parcel
import android.os.Parcelable
import com.beltadex.wallpaper.database.model.Config
import com.beltadex.wallpaper.database.model.User

data class UserInfo(
    val user: User?,
    val configList:List<Config>,
    val loginResponse: LoginResponse?,
    val isAdmin: Boolean = false
):Parcelable {
    /**
     * Any nonzero presence int means an object follows. On 0, the constructor reads nothing
     * further for that field and leaves it null.
     */
    constructor(parcel: Parcel) : this(
        if (parcel.readInt() != 0) User.CREATOR.createFromParcel(parcel) else null,
        ArrayList<Config>().apply { repeat(parcel.readInt()) {
            this.add(Config.CREATOR.createFromParcel(parcel))
        } },
        if (parcel.readInt() != 0) LoginResponse.CREATOR.createFromParcel(parcel) else null,
        parcel.readInt() != 0
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        if (user != null) {
            parcel.writeInt(1)
            user.writeToParcel(parcel, 0)
        }else {
            parcel.writeInt(0)
        }
        parcel.writeInt(configList.size)
        configList.forEach {
            it.writeToParcel(parcel,0)
        }
        if (loginResponse != null) {
            parcel.writeInt(1)
            loginResponse.writeToParcel(parcel, 0)
        }else {
            parcel.writeInt(0)
        }
        // Parcel has no boolean slot here, so the flag travels as an int. On reading, any nonzero
        // value becomes true.
        parcel.writeInt(if (isAdmin) 1 else 0)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<UserInfo> {
        override fun createFromParcel(parcel: Parcel): UserInfo {
            return UserInfo(parcel)
        }

        override fun newArray(size: Int): Array<UserInfo?> {
            return arrayOfNulls(size)
        }
    }
}
