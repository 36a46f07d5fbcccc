package ru.pelraro.payday.utils

import android.content.Context
import android.os.Build

/**
 * Device and app details shown with a crash report and sent when it is shared.
 */
fun getDeviceDetails(context: Context): String {
    val packageInfo = context.packageManager.getPackageInfo(context.packageName, 0)
    @Suppress("DEPRECATION")
    val versionCode = packageInfo.versionCode
    return "Device information:\n\n" +
        "App version: ${packageInfo.versionName} ($versionCode)\n" +
        "Android: ${Build.VERSION.RELEASE} (API ${Build.VERSION.SDK_INT})\n" +
        "Manufacturer: ${Build.MANUFACTURER}\n" +
        "Model: ${Build.MODEL}\n" +
        "Brand: ${Build.BRAND}\n" +
        "Device: ${Build.DEVICE}\n" +
        "Product: ${Build.PRODUCT}\n"
}
