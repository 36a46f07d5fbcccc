/*
 * Carries one story card's data: an id, string, color and drawable resource ids, a read flag
 * defaulting to false, and an IntArray of pages.
 */
package ru.pelraro.payday.ui.onboarding.dto

import androidx.annotation.ColorRes
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes

data class StoryCardDto(
    val id: Int,
    @StringRes val titleReesId: Int,
    @ColorRes val colorResId: Int,
    @DrawableRes val imageResId: Int,
    val read: Boolean = false,
    val pages: IntArray
)
