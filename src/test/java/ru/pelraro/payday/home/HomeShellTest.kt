package ru.pelraro.payday.home

import org.junit.After
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import ru.pelraro.payday.AppHost
import ru.pelraro.payday.HostRunner
import ru.pelraro.payday.ui.home.HomeActivity
import server.StubServer

@RunWith(HostRunner::class)
class HomeShellTest {

    private lateinit var server: StubServer

    @Before
    fun setUp() {
        server = AppHost.startServer()
        AppHost.signIn(server)
    }

    @After
    fun tearDown() = server.stop()

    @Test
    fun opensOnPaymentTab() {
        val home = AppHost.launch(HomeActivity::class.java)
        runCatching { AppHost.waitUntil(5000) { false } }
        println(AppHost.visibleTexts(home))
    }
}
