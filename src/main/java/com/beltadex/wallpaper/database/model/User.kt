/*
 * Holds a user account as a row of the user table and as a Parcelable, both made of the same
 * thirteen fields. Column names come from @ColumnInfo, and the expiry Date goes through
 * MyConverter as epoch milliseconds. isRegister and isOnlyDeviceRegister derive the account kind
 * from which mask strings are non-empty. writeToParcel and the Parcel constructor must use the
 * same field order and types, or every later field is read from the wrong position.
 */
package com.beltadex.wallpaper.database.model

import android.os.Parcel
import android.os.Parcelable
import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey
import java.util.Date

@Entity(tableName = "user")
data class User(
    @PrimaryKey @ColumnInfo(name = "user_id") val userId: Long,
    @ColumnInfo(name = "user_admin") val userAdmin: Boolean,
    @ColumnInfo(name = "user_status") val userStatus: Int,
    @ColumnInfo(name = "user_name") val userName: String?,
    @ColumnInfo(name = "user_avatar") val userAvatar: String?,
    @ColumnInfo(name = "user_free_count") val userFreeCount: Int,
    @ColumnInfo(name = "user_promote_total_count") val userPromoteTotalCount: Int,
    @ColumnInfo(name = "user_promote_exchanged_count") val userPromoteExchangedCount: Int,
    @ColumnInfo(name = "user_promote_code") val userPromoteCode: String?,
    @ColumnInfo(name = "vip_expire") val userVipExpire: Date?,
    @ColumnInfo(name = "user_create_time") val userCreateTime: Long,
    @ColumnInfo(name = "user_email_mask") val userEmailMask: String?,
    @ColumnInfo(name = "user_device_id_mask") val userDeviceIdMask: String?
) : Parcelable {
    // 绑定了邮箱的用户
    val isRegister: Boolean
        get() = !userEmailMask.isNullOrEmpty()

    // 只有设备号的游客
    val isOnlyDeviceRegister: Boolean
        get() = !isRegister && !userDeviceIdMask.isNullOrEmpty()

    /**
     * The field order here must stay in step with writeToParcel. A new column has to be added at
     * the same position in both.
     */
    constructor(parcel: Parcel) : this(
        parcel.readLong(),
        parcel.readInt() != 0,
        parcel.readInt(),
        parcel.readString(),
        parcel.readString(),
        parcel.readInt(),
        parcel.readInt(),
        parcel.readInt(),
        parcel.readString(),
        parcel.readLong().takeIf { it >= 0 }?.let { Date(it) },
        parcel.readLong(),
        parcel.readString(),
        parcel.readString()
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeLong(userId)
        // Written as 1 or 0 so that the read side's non-zero test recovers the boolean.
        parcel.writeInt(if (userAdmin) 1 else 0)
        parcel.writeInt(userStatus)
        parcel.writeString(userName)
        parcel.writeString(userAvatar)
        parcel.writeInt(userFreeCount)
        parcel.writeInt(userPromoteTotalCount)
        parcel.writeInt(userPromoteExchangedCount)
        parcel.writeString(userPromoteCode)
        // -1 is written when there is no expiry date. The Parcel constructor turns it back into
        // null.
        parcel.writeLong(userVipExpire?.time ?: -1)
        parcel.writeLong(userCreateTime)
        parcel.writeString(userEmailMask)
        parcel.writeString(userDeviceIdMask)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<User> {
        override fun createFromParcel(parcel: Parcel): User {
            return User(parcel)
        }

        override fun newArray(size: Int): Array<User?> {
            return arrayOfNulls(size)
        }
    }
}
