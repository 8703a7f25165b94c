/*
 * Three plain constants for image formats, JPEG, PNG and WEBP, with no attached values.
 */
package com.beltadex.wallpaper.feature.base.enums

enum class ImageMimeEnum {
    JPEG, PNG, WEBP
}
