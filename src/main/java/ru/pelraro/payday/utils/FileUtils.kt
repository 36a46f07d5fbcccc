/*
 * Extension helpers for deleting, canonicalizing and reading files. String helpers turn a path
 * into a File and delegate to the File helpers, and an empty string returns early instead of
 * touching the file system. Deletion walks directories depth first, so children are removed before
 * their parent. The reading helpers catch IOException, print the trace and return whatever text
 * they gathered.
 */
package ru.pelraro.payday.utils

import android.text.TextUtils

import java.io.BufferedReader
import java.io.File
import java.io.FileReader
import java.io.IOException

fun String.delete(): Boolean {
    if (TextUtils.isEmpty(this)) {
        return false
    }
    return File(this).deleteFile()
}

/**
 * Returns true when the path is gone afterwards: a missing path counts as success, and the result
 * is false if any child or the directory itself could not be deleted.
 */
fun File.deleteFile(): Boolean {
    var result = true
    if (!exists()) {
        return true
    }
    if (isFile) {
        return delete()
    }
    // listFiles gives null on an I/O error, and the function then returns false without deleting
    // the directory.
    listFiles()?.forEach {
        // Eager `and` makes every child run its deleteFile.
        result = result and it.deleteFile()
    } ?: return false

    // A directory can only be deleted once it is empty, so this runs after the children.
    return delete() and result
}

fun File.exists(): Boolean {
    // The member exists() takes precedence over this extension, so this call reaches File's own
    // check.
    return exists()
}

fun String.cleanPath(): String {
    if (TextUtils.isEmpty(this)) {
        return this
    }
    try {
        // canonicalPath resolves "." and ".." segments; if it throws, the input is returned
        // unchanged.
        return File(this).canonicalPath
    } catch (ignore: Exception) {
    }
    return this
}

fun String.getParent(): String? {
    if (TextUtils.isEmpty(this)) {
        return null
    }
    return File(cleanPath()).parent
}

fun String.deleteFiles(): Boolean {
    if (TextUtils.isEmpty(this)) {
        // An empty path deletes the tree at CrashUtil.defaultPath instead.
        return File(CrashUtil.defaultPath).deleteFile()
    }
    return File(this).deleteFile()
}

/**
 * Reads first line from a file
 *
 * @return String
 */
fun File.readFirstLineFromFile(): String {
    var ret = ""
    val bufferedReader: BufferedReader
    try {
        bufferedReader = BufferedReader(FileReader(this))
        // readLine gives null for an empty file, which is mapped to "".
        ret = bufferedReader.readLine() ?: ""
    } catch (e: IOException) {
        e.printStackTrace()
        return ret
    }

    try {
        bufferedReader.close()
    } catch (e: IOException) {
        e.printStackTrace()
    }
    return ret
}

/**
 * Read data from file
 *
 * @return String with file data
 */
fun File.readFromFile(): String {
    val ret: String
    val inputBuffer = StringBuilder()
    try {
        val bufferedReader = BufferedReader(FileReader(this))
        var line = bufferedReader.readLine()
        while (line != null) {
            inputBuffer.append(line)
            // Every line gets a newline, including the last one, so "a\nb" reads back as "a\nb\n".
            inputBuffer.append('\n')
            line = bufferedReader.readLine()
        }
        bufferedReader.close()
    } catch (e: IOException) {
        e.printStackTrace()
    }

    ret = inputBuffer.toString()
    return ret
}
