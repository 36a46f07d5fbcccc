/*
 * Bundles profile and worker data; cards and payslips are mutable, start null and may be assigned
 * after construction.
 */
package ru.pelraro.payday.dto

data class UserInformation(
    val profileUserData: ProfileUserData,
    val companyWorkerInformation: CompanyWorkerInformation,
    val hasAnotherCompanies: Boolean = false,
    var cardDto: CardListResponse? = null,
    var payslips: PayslipsResponseDto? = null

)
