/*
 * True only when the whole string matches Android's email address pattern.
 */
package com.beltadex.wallpaper.util

import android.util.Patterns

object ValidateUtil {
    fun isEmailValid(email: String): Boolean = Patterns.EMAIL_ADDRESS.matcher(email).matches()
}
