/*
 * Stores one config entry as a row keyed by key with an optional value. As a Parcelable, it can
 * also be written to and rebuilt from a Parcel.
 */
package com.beltadex.wallpaper.database.model

import android.os.Parcel
import android.os.Parcelable
import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity(tableName = "config")
data class Config(
    @PrimaryKey val key: String,
    val value: String?
) : Parcelable {
    /**
     * Reads the fields in the order writeToParcel writes them. The !! makes a parcel with a null
     * key throw NullPointerException instead of building a Config.
     */
    constructor(parcel: Parcel) : this(parcel.readString()!!, parcel.readString())

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(key)
        parcel.writeString(value)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<Config> {
        override fun createFromParcel(parcel: Parcel): Config {
            return Config(parcel)
        }

        override fun newArray(size: Int): Array<Config?> {
            return arrayOfNulls(size)
        }
    }
}
