package ru.pelraro.payday

import java.io.File
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.annotation.GraphicsMode
import ru.pelraro.payday.ui.LoginActivity
import ru.pelraro.payday.ui.splash.SplashActivity

/**
 * The program's start (README): the stub server, then the manifest's launcher activity with the real application;
 * prints what the screen shows and saves a screenshot.
 */
@RunWith(HostRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class StartTest {

    @Test
    fun start() {
        AppHost.startServer()
        AppHost.launch(SplashActivity::class.java)
        val screen = AppHost.awaitStartedActivity()
        AppHost.waitUntil { AppHost.visibleTexts(screen).isNotEmpty() }
        val shot = File(System.getProperty("start.screenshot", "target/start-screen.png"))
        AppHost.screenshot(screen, shot)
        println("Screen: ${screen.javaClass.name}")
        AppHost.visibleTexts(screen).forEach { println("  $it") }
        println("Screenshot: ${shot.absolutePath}")
        assertTrue(screen is LoginActivity)
    }
}
