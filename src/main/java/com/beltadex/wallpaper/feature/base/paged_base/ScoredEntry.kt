/*
 * Holds a long value paired with a double score and lets it pass through a Parcel as two fields.
 */
package com.beltadex.wallpaper.feature.base.paged_base

import android.os.Parcel
import android.os.Parcelable

data class ScoredEntry(var value: Long, var score: Double) : Parcelable {
    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeLong(value)
        dest.writeDouble(score)
    }

    companion object CREATOR : Parcelable.Creator<ScoredEntry> {
        /**
         * Reads the long before the double, the same order writeToParcel uses, so the fields
         * cannot swap.
         */
        override fun createFromParcel(parcel: Parcel) =
            ScoredEntry(parcel.readLong(), parcel.readDouble())

        override fun newArray(size: Int) = arrayOfNulls<ScoredEntry>(size)
    }
}
