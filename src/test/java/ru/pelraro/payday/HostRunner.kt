package ru.pelraro.payday

import host.AndroidKeyStoreProvider
import java.lang.reflect.Method
import org.junit.runners.model.FrameworkMethod
import org.robolectric.RobolectricTestRunner
import org.robolectric.internal.bytecode.Sandbox

/**
 * Robolectric with the device's key store: it is installed before the real PayDayApplication starts, since the
 * application reads its encrypted preferences in onCreate. After each test its stub server is stopped and the
 * activities left alive are ended.
 */
class HostRunner(testClass: Class<*>) : RobolectricTestRunner(testClass) {

    private lateinit var sandbox: Sandbox

    override fun beforeTest(sandbox: Sandbox, method: FrameworkMethod, bootstrappedMethod: Method) {
        this.sandbox = sandbox
        sandbox.bootstrappedClass<Any>(AndroidKeyStoreProvider::class.java).getMethod("install").invoke(null)
        super.beforeTest(sandbox, method, bootstrappedMethod)
    }

    override fun afterTest(method: FrameworkMethod, bootstrappedMethod: Method) {
        val host = sandbox.bootstrappedClass<Any>(AppHost::class.java)
        host.getMethod("stopServer").invoke(null)
        host.getMethod("endActivities").invoke(null)
        super.afterTest(method, bootstrappedMethod)
    }
}
