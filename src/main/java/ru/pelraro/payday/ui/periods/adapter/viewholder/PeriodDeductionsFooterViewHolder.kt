/*
 * Holds the footer row of a deductions list. Its layout is static, so bind ignores the item.
 */
package ru.pelraro.payday.ui.periods.adapter.viewholder

import android.view.View

import ru.pelraro.payday.ui.common.BaseViewHolder
import ru.pelraro.payday.ui.periods.dto.DeductionFooter

internal class PeriodDeductionsFooterViewHolder(val view: View) : BaseViewHolder<DeductionFooter>(view) {
    override fun onBind(item: DeductionFooter) = Unit
}
