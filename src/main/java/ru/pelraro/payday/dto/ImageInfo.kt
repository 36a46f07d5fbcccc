/*
 * Wraps an optional ImageSize; isValid is recomputed on each read and is true only when size is
 * non-null.
 */
package ru.pelraro.payday.dto

data class ImageInfo (val size: ImageSize?) {
    val isValid: Boolean get() = size != null
}
