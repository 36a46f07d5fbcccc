/*
 * Registers the home feature's view models with a Dagger map multibinding. Each provider method
 * gets its dependencies as parameters, which Dagger resolves by type and qualifier, builds one
 * view model from them, and stores it under the class named in its @ViewModelKey. Code that
 * injects the map looks up a class and calls that entry's provider, so none of these constructors
 * runs until a lookup happens. Methods marked @FeatureScope return one cached instance per
 * component of that scope; the others build a new instance on every request.
 */
package ru.pelraro.payday.di.home

import android.app.Application
import android.app.DownloadManager

import androidx.lifecycle.ViewModel

import dagger.Module
import dagger.Provides
import dagger.multibindings.IntoMap

import javax.inject.Named

import ru.pelraro.payday.analytics.AnalyticManager
import ru.pelraro.payday.di.BaseViewModelModule
import ru.pelraro.payday.di.FeatureScope
import ru.pelraro.payday.firebase.PushMessagesService
import ru.pelraro.payday.notification.NotificationManager
import ru.pelraro.payday.preferences.CommonPreferences
import ru.pelraro.payday.preferences.IPreferences
import ru.pelraro.payday.repositories.RegistrationRepository
import ru.pelraro.payday.repositories.WorkerRepository
import ru.pelraro.payday.testutils.ChatMessages
import ru.pelraro.payday.testutils.HttpErrorsNotifications
import ru.pelraro.payday.testutils.LoanNotifications
import ru.pelraro.payday.ui.card.CardBindViewModel
import ru.pelraro.payday.ui.card.CardSelectorViewModel
import ru.pelraro.payday.ui.chat.ChatViewModel
import ru.pelraro.payday.ui.debug.DebugPreferences
import ru.pelraro.payday.ui.debug.DebugViewModel
import ru.pelraro.payday.ui.history.HistoryViewModel
import ru.pelraro.payday.ui.history.LoanDetailsViewModel
import ru.pelraro.payday.ui.home.HomeViewModel
import ru.pelraro.payday.ui.limits.AllSbpBanksViewModel
import ru.pelraro.payday.ui.limits.LimitsViewModel
import ru.pelraro.payday.ui.multicw.MultiCwViewModel
import ru.pelraro.payday.ui.payment.MoneyVisibilityViewModel
import ru.pelraro.payday.ui.payment.PaymentAmountViewModel
import ru.pelraro.payday.ui.payment.PaymentConfirmationViewModel
import ru.pelraro.payday.ui.payment.PaymentFlowViewModel
import ru.pelraro.payday.ui.payment.UserSbpBanksViewModel
import ru.pelraro.payday.ui.periods.PeriodsViewModel
import ru.pelraro.payday.ui.profile.ArchivePayslipsViewModel
import ru.pelraro.payday.ui.profile.PersonalDataViewModel
import ru.pelraro.payday.ui.profile.ProfileDataViewModel
import ru.pelraro.payday.ui.profile.ProfileSettingsViewModel
import ru.pelraro.payday.ui.profile.ProfileViewModel
import ru.pelraro.payday.ui.profile.PushSettingsViewModel
import ru.pelraro.payday.ui.profile.payslip.PayslipViewModel
import ru.pelraro.payday.ui.referral.InviteViewModel
import ru.pelraro.payday.ui.salary.SalaryViewModel
import ru.pelraro.payday.ui.tariff.TariffSelectorViewModel
import ru.pelraro.payday.util.IResourceResolver
import ru.pelraro.payday.util.ResourceResolver
import ru.pelraro.payday.util.ViewModelKey
import ru.pelraro.payday.utils.ProfileNotifications

/**
 * The provider methods are instance methods, and the class has a no-argument constructor, so
 * Dagger can create the module itself unless a component builder passes one in.
 */
@Module
class ViewModelModule: BaseViewModelModule() {

    @Provides
    @IntoMap
    @FeatureScope
    @ViewModelKey(PaymentFlowViewModel::class)
    fun providePaymentFlowViewModel(
            registrationRepository: RegistrationRepository,
            workerRepository: WorkerRepository,
            loanNotifications: LoanNotifications,
            profileNotifications: ProfileNotifications,
            debugPreferences: DebugPreferences,
            commonPreferences: CommonPreferences,
            pushMessagesService: PushMessagesService,
            resourceResolver: IResourceResolver
    ): ViewModel {
        // The arguments follow the constructor's parameter order, not the method's, so
        // profileNotifications goes last, after resourceResolver, although it is fourth in the
        // parameter list above.
        return PaymentFlowViewModel(
                registrationRepository,
                workerRepository,
                loanNotifications,
                debugPreferences,
                commonPreferences,
                pushMessagesService,
                resourceResolver,
                profileNotifications
        )
    }

    @Provides
    @IntoMap
    @ViewModelKey(PaymentAmountViewModel::class)
    fun provideAmountFlowViewModel(
            workerRepository: WorkerRepository,
            resourceResolver: IResourceResolver
    ): ViewModel {
        return PaymentAmountViewModel(
                workerRepository,
                resourceResolver
        )
    }

    @Provides
    @IntoMap
    @ViewModelKey(TariffSelectorViewModel::class)
    fun provideTariffSelectorViewModel(
            workerRepository: WorkerRepository
    ): ViewModel {
        // Unscoped, so each lookup of this key creates a fresh TariffSelectorViewModel from the
        // current WorkerRepository binding.
        return TariffSelectorViewModel(workerRepository)
    }

    /**
     * Unscoped: two requests for PaymentConfirmationViewModel yield two separate objects, even
     * within one component.
     */
    @Provides
    @IntoMap
    @ViewModelKey(PaymentConfirmationViewModel::class)
    fun providePaymentConfirmationViewModel(
            workerRepository: WorkerRepository,
            loanNotifications: LoanNotifications,
            commonPreferences: CommonPreferences
    ): ViewModel {
        return PaymentConfirmationViewModel(
                workerRepository,
                loanNotifications,
                commonPreferences
        )
    }

    @Provides
    @IntoMap
    @FeatureScope
    @ViewModelKey(HistoryViewModel::class)
    fun provideHistoryViewModel(
            workerRepository: WorkerRepository,
            loanNotifications: LoanNotifications,
            pushMessagesService: PushMessagesService
    ): ViewModel {
        return HistoryViewModel(
                workerRepository,
                loanNotifications,
                pushMessagesService
        )
    }

    /**
     * Needs only WorkerRepository; a new instance is built on every request.
     */
    @Provides
    @IntoMap
    @ViewModelKey(LoanDetailsViewModel::class)
    fun provideLoanDetailsViewModel(
            workerRepository: WorkerRepository
    ): ViewModel {
        return LoanDetailsViewModel(workerRepository)
    }

    /**
     * Same shape as the loan details provider: one WorkerRepository dependency, unscoped.
     */
    @Provides
    @IntoMap
    @ViewModelKey(PeriodsViewModel::class)
    fun providePeriodsViewModel(
            workerRepository: WorkerRepository
    ): ViewModel {
        return PeriodsViewModel(workerRepository)
    }

    /**
     * Takes both CommonPreferences and IPreferences. Dagger treats them as distinct keys, so each
     * needs its own binding, even if one type implements the other.
     */
    @Provides
    @IntoMap
    @ViewModelKey(MultiCwViewModel::class)
    fun provideMultiCwViewModel(
            am: AnalyticManager,
            registrationRepository: RegistrationRepository,
            workerRepository: WorkerRepository,
            commonPreferences: CommonPreferences,
            preferences: IPreferences,
            profileNotifications: ProfileNotifications
    ): ViewModel {
        // The arguments are passed in the same order as the method parameters, which also matches
        // the MultiCwViewModel constructor.
        return MultiCwViewModel(
                am,
                registrationRepository,
                workerRepository,
                commonPreferences,
                preferences,
                profileNotifications
        )
    }

    /**
     * Scoped, so one ProfileViewModel is shared by all requests in the component.
     */
    @Provides
    @IntoMap
    @FeatureScope
    @ViewModelKey(ProfileViewModel::class)
    fun provideProfileViewModel(
            workerRepository: WorkerRepository,
            commonPreferences: CommonPreferences,
            registrationRepository: RegistrationRepository,
            profileNotifications: ProfileNotifications

    ): ViewModel {
        return ProfileViewModel(
                workerRepository,
                commonPreferences,
                registrationRepository,
                profileNotifications
        )
    }

    /**
     * The LoanNotifications parameter is named notifications here. Dagger ignores parameter names
     * and binds by type, so renaming it changes nothing in the graph.
     */
    @Provides
    @IntoMap
    @FeatureScope
    @ViewModelKey(ProfileDataViewModel::class)
    fun provideProfileDataViewModel(
            workerRepository: WorkerRepository,
            commonPreferences: CommonPreferences,
            registrationRepository: RegistrationRepository,
            notifications: LoanNotifications,
            profileNotifications: ProfileNotifications
    ): ViewModel {
        return ProfileDataViewModel(
                workerRepository,
                commonPreferences,
                registrationRepository,
                notifications,
                profileNotifications
        )
    }

    @Provides
    @IntoMap
    @FeatureScope
    @ViewModelKey(ProfileSettingsViewModel::class)
    fun provideProfileSettingsViewModel(
            workerRepository: WorkerRepository,
            commonPreferences: CommonPreferences
    ): ViewModel {
        return ProfileSettingsViewModel(
                workerRepository,
                commonPreferences
        )
    }

    /**
     * The only provider here that depends on RegistrationRepository alone.
     */
    @Provides
    @IntoMap
    @ViewModelKey(PersonalDataViewModel::class)
    fun providePersonalDataViewModel(
            registrationRepository: RegistrationRepository
    ): ViewModel {
        return PersonalDataViewModel(registrationRepository)
    }

    /**
     * One WorkerRepository dependency, unscoped.
     */
    @Provides
    @IntoMap
    @ViewModelKey(ArchivePayslipsViewModel::class)
    fun provideArchivePayslipsViewModel(
            workerRepository: WorkerRepository
    ): ViewModel {
        return ArchivePayslipsViewModel(workerRepository)
    }

    /**
     * DownloadManager comes from android.app, and nothing in this module provides it, so the graph
     * must bind it elsewhere or Dagger reports a missing binding.
     */
    @Provides
    @IntoMap
    @ViewModelKey(PayslipViewModel::class)
    fun providePayslipViewModel(
            workerRepository: WorkerRepository,
            downloadManager: DownloadManager
    ): ViewModel {
        return PayslipViewModel(
                workerRepository,
                downloadManager
        )
    }

    /**
     * Depends only on CommonPreferences; a new instance is built per request.
     */
    @Provides
    @IntoMap
    @ViewModelKey(PushSettingsViewModel::class)
    fun providePushSettingsViewModel(
            commonPreferences: CommonPreferences
    ): ViewModel {
        return PushSettingsViewModel(commonPreferences)
    }

    /**
     * Asks for the concrete ResourceResolver, not IResourceResolver as the payment providers do.
     * Dagger matches exact types, so this needs a binding for ResourceResolver itself; a binding
     * for the interface alone does not satisfy it.
     */
    @Provides
    @IntoMap
    @ViewModelKey(LimitsViewModel::class)
    fun provideLimitsViewModel(
            workerRepository: WorkerRepository,
            resourceResolver: ResourceResolver
    ): ViewModel {
        return LimitsViewModel(
                workerRepository,
                resourceResolver
        )
    }

    /**
     * Unscoped, with WorkerRepository as the only dependency.
     */
    @Provides
    @IntoMap
    @ViewModelKey(AllSbpBanksViewModel::class)
    fun provideAllSbpBanksViewModel(
            workerRepository: WorkerRepository
    ): ViewModel {
        return AllSbpBanksViewModel(workerRepository)
    }

    /**
     * Same dependencies as the previous provider but a separate map key, so each class gets its
     * own entry.
     */
    @Provides
    @IntoMap
    @ViewModelKey(UserSbpBanksViewModel::class)
    fun provideUserSbpBanksViewModel(
            workerRepository: WorkerRepository
    ): ViewModel {
        return UserSbpBanksViewModel(workerRepository)
    }

    /**
     * CardSelectorViewModel and CardBindViewModel take identical dependencies, yet each needs its
     * own provider, because a map entry is tied to exactly one key.
     */
    @Provides
    @IntoMap
    @ViewModelKey(CardSelectorViewModel::class)
    fun provideCardSelectorViewModel(
            workerRepository: WorkerRepository,
            notifications: LoanNotifications
    ): ViewModel {
        return CardSelectorViewModel(
                workerRepository,
                notifications
        )
    }

    /**
     * Unscoped; every request constructs a new CardBindViewModel.
     */
    @Provides
    @IntoMap
    @ViewModelKey(CardBindViewModel::class)
    fun provideCardBindViewModel(
            workerRepository: WorkerRepository,
            notifications: LoanNotifications
    ): ViewModel {
        return CardBindViewModel(
                workerRepository,
                notifications
        )
    }

    @Provides
    @IntoMap
    @ViewModelKey(DebugViewModel::class)
    fun provideDebugViewModel(
            debugPreferences: DebugPreferences,
            preferences: IPreferences,
            @Named("API_HOST") host: String
    ): ViewModel {
        return DebugViewModel(
                debugPreferences,
                preferences,
                host
        )
    }

    /**
     * Scoped, so all requests in one component share a single MoneyVisibilityViewModel built from
     * DebugPreferences.
     */
    @Provides
    @IntoMap
    @FeatureScope
    @ViewModelKey(MoneyVisibilityViewModel::class)
    fun provideMoneyVisibilityViewModel(
            debugPreferences: DebugPreferences
    ): ViewModel {
        return MoneyVisibilityViewModel(
                debugPreferences
        )
    }

    /**
     * Like the debug provider, this takes a qualified String, here named CHAT_ACCOUNT_NAME. The
     * qualifier keeps it apart from the API_HOST String, since both share the type String. The
     * Application is injected directly rather than derived from another dependency.
     */
    @Provides
    @IntoMap
    @FeatureScope
    @ViewModelKey(ChatViewModel::class)
    fun provideChatViewModel(
            app: Application,
            workerRepository: WorkerRepository,
            @Named("CHAT_ACCOUNT_NAME") chatAccountName: String,
            downloadManager: DownloadManager,
            chatMessages: ChatMessages,
            commonPreferences: CommonPreferences,
            notificationManager: NotificationManager,
            profileNotifications: ProfileNotifications
    ): ViewModel {
        // The arguments are passed positionally in the same order as the parameters, so adding a
        // constructor parameter means adding it in both places in matching order.
        return ChatViewModel(
                app,
                workerRepository,
                chatAccountName,
                downloadManager,
                chatMessages,
                commonPreferences,
                notificationManager,
                profileNotifications
        )
    }

    /**
     * Scoped; HomeViewModel has eight dependencies, so caching it avoids rebuilding it on every
     * request within the component.
     */
    @Provides
    @IntoMap
    @FeatureScope
    @ViewModelKey(HomeViewModel::class)
    fun provideHomeViewModel(
            httpErrorsNotifications: HttpErrorsNotifications,
            preferences: IPreferences,
            registrationRepository: RegistrationRepository,
            pushMessagesService: PushMessagesService,
            app: Application,
            commonPreferences: CommonPreferences,
            workerRepository: WorkerRepository,
            loanNotifications: LoanNotifications
    ): ViewModel {
        // Application is passed fifth, matching the constructor's order rather than any grouping
        // by kind.
        return HomeViewModel(
                httpErrorsNotifications,
                preferences,
                registrationRepository,
                pushMessagesService,
                app,
                commonPreferences,
                workerRepository,
                loanNotifications
        )
    }

    /**
     * Scoped, so all requests for SalaryViewModel in the component receive one shared instance.
     */
    @Provides
    @IntoMap
    @FeatureScope
    @ViewModelKey(SalaryViewModel::class)
    fun provideSalaryViewModel(
            workerRepository: WorkerRepository,
            loanNotifications: LoanNotifications,
            debugPreferences: DebugPreferences,
            pushMessagesService: PushMessagesService
    ): ViewModel {
        return SalaryViewModel(
                workerRepository,
                loanNotifications,
                debugPreferences,
                pushMessagesService
        )
    }


    /**
     * Unscoped, and the last entry in the map. Any new view model gets its own annotated provider
     * here, with a key not already used.
     */
    @Provides
    @IntoMap
    @ViewModelKey(InviteViewModel::class)
    fun provideInviteViewModel(
            workerRepository: WorkerRepository,
            commonPreferences: CommonPreferences
    ): ViewModel {
        return InviteViewModel(
                workerRepository,
                commonPreferences
        )
    }
}
