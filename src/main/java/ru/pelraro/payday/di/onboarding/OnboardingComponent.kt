/*
 * Builds a feature-scoped Dagger graph for the onboarding, document and stories screens. Shared
 * bindings come from AppComponent, and view model bindings come from the ViewModelModule in this
 * same package.
 */
package ru.pelraro.payday.di.onboarding

import dagger.Component
import ru.pelraro.payday.di.AppComponent
import ru.pelraro.payday.di.FeatureScope
import ru.pelraro.payday.ui.document.DocumentFragment
import ru.pelraro.payday.ui.document.ExplainFragment
import ru.pelraro.payday.ui.document.WaitOfVerifyFragment
import ru.pelraro.payday.ui.onboarding.OnboardingActivity
import ru.pelraro.payday.ui.onboarding.OnboardingFragment
import ru.pelraro.payday.ui.stories.StoriesContainerFragment
import ru.pelraro.payday.ui.stories.StoryFragment

@FeatureScope
@Component(
    modules = [
        ViewModelModule::class
    ],
    dependencies = [AppComponent::class]
)
/**
 * Create one instance through Factory, then call the inject overload for each screen type. Screens
 * injected from that instance share its feature-scoped view models.
 */
interface OnboardingComponent {
    fun inject(f: StoriesContainerFragment)
    fun inject(f: StoryFragment)
    fun inject(f: ExplainFragment)
    fun inject(f: WaitOfVerifyFragment)
    fun inject(f: DocumentFragment)
    fun inject(a: OnboardingActivity)
    fun inject(f: OnboardingFragment)
    @Component.Factory
    interface Factory {
        fun create(appComponent: AppComponent): OnboardingComponent
    }
}
