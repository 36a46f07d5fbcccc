/*
 * Width and height of an image, kept as two plain Int values.
 */
package ru.pelraro.payday.dto

data class ImageSize(
        val width: Int,
        val height: Int
)
