/*
 * Builds the main home feature's graph: AppComponent supplies shared bindings, ViewModelModule
 * supplies view models, and the factory binds the hosting activity. Each inject overload fills the
 * @Inject members of one declared type. The overload is chosen by static type, so members a
 * subclass adds are not filled. FeatureScope bindings exist once per created component, so screens
 * share them only when one HomeComponent instance injects them all.
 */
package ru.pelraro.payday.di.home

import android.app.Activity

import dagger.BindsInstance
import dagger.Component

import ru.pelraro.payday.di.AppComponent
import ru.pelraro.payday.di.FeatureScope
import ru.pelraro.payday.feature.HomeFeatureImpl
import ru.pelraro.payday.ui.card.CardBindFragment
import ru.pelraro.payday.ui.card.CardListFragment
import ru.pelraro.payday.ui.card.CardSelectorFragment
import ru.pelraro.payday.ui.card.CardStatusFragment
import ru.pelraro.payday.ui.card.CardsBottomSheetFragment
import ru.pelraro.payday.ui.chat.ChatFragment
import ru.pelraro.payday.ui.chat.ImagePreviewFragment
import ru.pelraro.payday.ui.history.HistoryFragment
import ru.pelraro.payday.ui.history.LoanDetailsFragment
import ru.pelraro.payday.ui.history.LoanReceiptFragment
import ru.pelraro.payday.ui.home.HomeActivity
import ru.pelraro.payday.ui.limits.AllSbpBanksFragment
import ru.pelraro.payday.ui.limits.LimitsFragment
import ru.pelraro.payday.ui.multicw.MultiCwFragment
import ru.pelraro.payday.ui.payment.PaymentAmountFragment
import ru.pelraro.payday.ui.payment.PaymentConfirmationFragment
import ru.pelraro.payday.ui.payment.PaymentFlowFragment
import ru.pelraro.payday.ui.payment.PaymentSuccessFragment
import ru.pelraro.payday.ui.payment.UserSbpBanksFragment
import ru.pelraro.payday.ui.periods.PeriodRegularFragment
import ru.pelraro.payday.ui.periods.PeriodShiftsFragment
import ru.pelraro.payday.ui.periods.PeriodsFragment
import ru.pelraro.payday.ui.profile.AboutAppFragment
import ru.pelraro.payday.ui.profile.ArchivePayslipsFragment
import ru.pelraro.payday.ui.profile.PartnershipProgramFragment
import ru.pelraro.payday.ui.profile.PersonalDataFragment
import ru.pelraro.payday.ui.profile.ProfileDataFragment
import ru.pelraro.payday.ui.profile.ProfileFragment
import ru.pelraro.payday.ui.profile.ProfileSettingsFragment
import ru.pelraro.payday.ui.profile.PushSettingsFragment
import ru.pelraro.payday.ui.profile.ThemeFragment
import ru.pelraro.payday.ui.profile.payslip.PayslipFragment
import ru.pelraro.payday.ui.referral.InviteFragment
import ru.pelraro.payday.ui.referral.ReferralAdviceFragment
import ru.pelraro.payday.ui.salary.SalaryFragment
import ru.pelraro.payday.ui.tariff.TariffSelectorFragment

@Component(dependencies = [AppComponent::class], modules = [ViewModelModule::class])
@FeatureScope
interface HomeComponent {
    @Component.Factory
    interface Factory {
        /**
         * The activity passed here becomes the Activity binding for every class this component
         * injects, so a component instance is tied to that single activity.
         */
        fun create(
            appComponent: AppComponent,
            @BindsInstance activity: Activity
        ): HomeComponent
    }

    /**
     * HomeFeatureImpl is injected like the screens, so it gets the same FeatureScope instances as
     * any fragment injected through this component instance.
     */
    fun inject(feature: HomeFeatureImpl)

    fun inject(fragment: CardBindFragment)
    fun inject(fragment: CardListFragment)
    fun inject(fragment: CardSelectorFragment)
    fun inject(fragment: CardStatusFragment)

    fun inject(fragment: CardsBottomSheetFragment)

    /**
     * ChatComponent also injects these two fragments. This overload uses ViewModelModule's
     * bindings instead, so the view models they see depend on which component the caller picks.
     */
    fun inject(fragment: ChatFragment)
    fun inject(fragment: ImagePreviewFragment)

    fun inject(fragment: HistoryFragment)
    fun inject(fragment: LoanDetailsFragment)
    fun inject(fragment: LoanReceiptFragment)

    /**
     * The Activity binding HomeActivity receives is whatever instance was passed to create, not
     * necessarily the activity being injected.
     */
    fun inject(activity: HomeActivity)
    fun inject(fragment: AllSbpBanksFragment)
    fun inject(fragment: LimitsFragment)
    fun inject(fragment: MultiCwFragment)
    fun inject(fragment: PaymentAmountFragment)
    fun inject(fragment: PaymentConfirmationFragment)
    fun inject(fragment: PaymentFlowFragment)
    fun inject(fragment: PaymentSuccessFragment)
    fun inject(fragment: UserSbpBanksFragment)

    fun inject(fragment: PeriodRegularFragment)
    fun inject(fragment: PeriodShiftsFragment)
    fun inject(fragment: PeriodsFragment)

    fun inject(fragment: AboutAppFragment)
    fun inject(fragment: ArchivePayslipsFragment)
    fun inject(fragment: PartnershipProgramFragment)
    fun inject(fragment: PersonalDataFragment)
    fun inject(fragment: ProfileDataFragment)
    fun inject(fragment: ProfileFragment)
    fun inject(fragment: ProfileSettingsFragment)
    fun inject(fragment: PushSettingsFragment)
    fun inject(fragment: ThemeFragment)
    fun inject(fragment: PayslipFragment)

    fun inject(fragment: InviteFragment)
    fun inject(fragment: ReferralAdviceFragment)

    fun inject(fragment: SalaryFragment)

    fun inject(fragment: TariffSelectorFragment)
}
