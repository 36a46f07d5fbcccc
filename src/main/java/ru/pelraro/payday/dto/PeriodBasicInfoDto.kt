/*
 * Parcelable counterpart of PeriodBasicInfo. writeToParcel and CREATOR must handle the fields in
 * the same order, or values are read back into the wrong fields.
 */
package ru.pelraro.payday.dto

import android.os.Parcel
import android.os.Parcelable
import java.util.Date

data class PeriodBasicInfoDto(
        val periodId: Int,
        val dateStart: Date
) : Parcelable {

    companion object {

        @JvmField val CREATOR: Parcelable.Creator<PeriodBasicInfoDto> =
                object : Parcelable.Creator<PeriodBasicInfoDto> {

                    // Reads periodId, then dateStart, mirroring the write order. The Date is sent
                    // as a Serializable and cast back here.
                    override fun createFromParcel(source: Parcel): PeriodBasicInfoDto = PeriodBasicInfoDto(
                            source.readInt(),
                            source.readSerializable() as Date
                    )

                    override fun newArray(size: Int): Array<PeriodBasicInfoDto?> = arrayOfNulls(size)
                }
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(periodId)
        dest.writeSerializable(dateStart)
    }

    override fun describeContents() = 0
}
