/*
 * Holds a worker's company, residue amount, status strings, optional verifications and next steps
 * as one serializable object.
 */
package ru.pelraro.payday.dto

import java.io.Serializable

data class CompanyWorkerInformation(
        val residue: MoneyDto,
        val company: CompanyDto,
        var id: String,
        var position: String,
        var acceptStatus: String,
        val new: Boolean,
        val loanHandleType: String,
        val verification: List<CompanyVerification>?,
        val nextSteps: List<NextStepDto>
): Serializable{

    /**
     * SBP counts as available only when loanHandleType equals RAIF_HANDLE_TYPE or DMR_HANDLE_TYPE;
     * any other string gives false.
     */
    fun isSbpAvailable(): Boolean = loanHandleType==RAIF_HANDLE_TYPE || loanHandleType == DMR_HANDLE_TYPE

    companion object {
        const val ACCEPTED = "accepted"
        const val REQUIRED = "required"

        const val RAIF_HANDLE_TYPE = "raif_phone"
        const val DMR_HANDLE_TYPE = "dmr_phone"

        const val COMPLETED = "completed"

    }
}
