/*
 * Converts between nullable Date and nullable epoch milliseconds in both directions, mapping null
 * to null.
 */
package com.beltadex.wallpaper.database.converter

import androidx.room.TypeConverter
import java.util.Date

class MyConverter {
    @TypeConverter
    fun fromTimestamp(value: Long?): Date? = value?.let { Date(it) }

    @TypeConverter
    fun dateToTimestamp(date: Date?): Long? = date?.time
}
