/*
 * Lists the two agreement kinds as bare constants that carry no extra data.
 */
package ru.pelraro.payday.ui

enum class AgreementType {
    AGREEMENT, PRIVACY
}
