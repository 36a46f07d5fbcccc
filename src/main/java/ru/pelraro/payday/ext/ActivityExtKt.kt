/*
 * Colors the window's navigation bar, and on API 28 and above its divider, with the same color
 * resource. The bottom-menu background is used when a bottom nav bar is shown, and the primary
 * background otherwise.
 */
package ru.pelraro.payday.ext

import android.os.Build
import android.view.Window

import androidx.core.content.ContextCompat

import ru.pelraro.payday.R

fun Window.customizeNavBarColors(hasBottomNavBar: Boolean = false) {
    val bottomMenu = R.color.bottom_menu_background
    val defaultNavBar = R.color.colorBackgroundPrimary
    navigationBarColor = ContextCompat.getColor(context, if (hasBottomNavBar) {
        bottomMenu
    } else {
        defaultNavBar
    })
    // navigationBarDividerColor exists only from Android P, hence the guard. The divider matches
    // the bar, so no separate line shows.
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
        navigationBarDividerColor = ContextCompat.getColor(context, if (!hasBottomNavBar) {
            defaultNavBar
        } else {
            bottomMenu
        })
    }
}
