/*
 * Maps every MaterialDesignIconic.Icon name to its character, building a new map on each
 * invocation.
 */
package com.mikepenz.iconics.typeface.library.materialdesigniconic

internal object IconCharacters : () -> Map<String, Char> {
    override fun invoke(): Map<String, Char> =
        MaterialDesignIconic.Icon.values().associate { it.name to it.character }
}
