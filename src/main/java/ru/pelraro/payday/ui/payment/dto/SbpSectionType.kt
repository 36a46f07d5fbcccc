/*
 * States of the SBP section, one for each SbpSectionDetails factory.
 */
package ru.pelraro.payday.ui.payment.dto

enum class SbpSectionType {
    SHOW_SECTION, HIDE_SECTION, ERROR
}
