/*
 * Compares two semantic version strings by Semver ordering, returning 0 when either fails to
 * parse.
 */
package ru.pelraro.payday.util

import com.vdurmont.semver4j.Semver
import com.vdurmont.semver4j.SemverException

object Version {
    fun compare(v1: String, v2: String): Int =
        try {
            Semver(v1).compareTo(Semver(v2))
        } catch (e: SemverException) {
            0
        }
}
