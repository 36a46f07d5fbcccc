/*
 * Wraps the company worker list and reports whether any entry is new.
 */
package ru.pelraro.payday.dto

data class CompanyWorkerResponse(val companyWorkers: ArrayList<CompanyWorkerInformation>){
    fun checkHasNewCompanyWorkers():Boolean{
        // Stops at the first entry with new set; an empty list yields false.
        companyWorkers.forEach { companyWorkerInformation ->
            if(companyWorkerInformation.new){
                return true
            }
        }
        return false
    }
}
