/*
 * Base that fragment tests extend. JUnit applies both rules around each test: one runs
 * architecture-component tasks synchronously, the other launches SingleFragmentActivity.
 * Subclasses get mockk mocks of NavController and ErrorMessageResolver to stub.
 */
package ru.pelraro.payday.ui

import androidx.arch.core.executor.testing.InstantTaskExecutorRule
import androidx.navigation.NavController
import androidx.test.ext.junit.rules.ActivityScenarioRule

import io.mockk.mockk

import org.junit.Rule

import ru.pelraro.payday.util.ErrorMessageResolver

open class BaseFragmentTest {
    @get:Rule
    val instantTaskExecutorRule = InstantTaskExecutorRule()

    @get:Rule
    val activityRule = ActivityScenarioRule(SingleFragmentActivity::class.java)

    /**
     * These are strict mockk mocks: any call not stubbed with every {} throws, so subclasses must
     * stub whatever the fragment calls.
     */
    protected val navController = mockk<NavController>()
    protected val messageResolver: ErrorMessageResolver = mockk()
}
