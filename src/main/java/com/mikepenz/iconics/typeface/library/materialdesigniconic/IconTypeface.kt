/*
 * Exposes the MaterialDesignIconic object as a function value that returns it on each call.
 */
package com.mikepenz.iconics.typeface.library.materialdesigniconic

internal object IconTypeface : () -> MaterialDesignIconic {
    override fun invoke(): MaterialDesignIconic = MaterialDesignIconic
}
