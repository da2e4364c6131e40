/*
 * Runs the app interactively outside a test suite. main() hands AppHost to JUnitCore, so
 * RobolectricTestRunner builds the Android environment, and AppHost.run starts MainActivity and
 * then reads commands from standard input in a loop. Each command goes through one shared
 * ComposeDriver. After each command the loop lets the looper run for half a second and prints the
 * screen dump. A lifecycle callback keeps the last resumed activity in current, which back, shot
 * and the closing check use.
 */
package net.raltevo.host

import android.app.Activity
import android.app.Application
import android.os.Bundle
import androidx.activity.ComponentActivity
import net.raltevo.ComposeDriver
import net.raltevo.R
import net.raltevo.activities.MainActivity
import org.junit.Test
import org.junit.runner.JUnitCore
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowMediaPlayer
import org.robolectric.shadows.util.DataSource
import java.io.File
import kotlin.system.exitProcess

/**
 * Starts the app (MainActivity) under its Robolectric host from a plain main() and lets a person
 * drive it from the terminal; commands come from standard input, so they can be piped in too.
 */
object Launcher {
    @JvmStatic
    fun main(args: Array<String>) {
        // This must be set before JUnitCore starts the Robolectric runner, which reads this system
        // property.
        System.setProperty("robolectric.usePreinstrumentedJars", "false")
        val result = JUnitCore().run(AppHost::class.java)
        result.failures.forEach { println(it.trace) }
        exitProcess(if (result.wasSuccessful()) 0 else 1)
    }
}

/** The host session that main() drives (no "Test" suffix, so Surefire skips it). */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h720dp-xhdpi")
class AppHost {
    private var current: ComponentActivity? = null

    @Test
    fun run() = ComposeDriver().use { ui ->
        val app = RuntimeEnvironment.getApplication()
        // Without media info the host's MediaPlayer can't open the raw sounds.
        for (sound in listOf(R.raw.mouseclick, R.raw.error)) {
            ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource("android.resource://${app.packageName}/$sound"), ShadowMediaPlayer.MediaInfo(300, 0))
        }
        app.registerActivityLifecycleCallbacks(object : Application.ActivityLifecycleCallbacks {
            override fun onActivityResumed(activity: Activity) { current = activity as? ComponentActivity }
            override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {}
            override fun onActivityStarted(activity: Activity) {}
            override fun onActivityPaused(activity: Activity) {}
            override fun onActivityStopped(activity: Activity) {}
            override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {}
            override fun onActivityDestroyed(activity: Activity) {}
        })
        Robolectric.buildActivity(MainActivity::class.java).setup()
        settle(ui, 1000)
        println(HELP)
        show(ui)
        while (true) {
            print("> "); System.out.flush()
            // readlnOrNull gives null at the end of input, so piped commands end the session when
            // they run out, just like quit.
            val line = readlnOrNull()?.trim() ?: break
            val command = line.substringBefore(' ')
            // The split is at the first space only: "tap Save item" gives tap and "Save item". A
            // bare "wait" gives an empty argument, hence 1000 ms, and a bare "shot" writes
            // screen.png.
            val argument = line.substringAfter(' ', "")
            try {
                when (command) {
                    "tap" -> ui.click(argument)
                    "type" -> ui.typeText(argument)
                    "enter" -> ui.enter()
                    "back" -> current?.onBackPressedDispatcher?.onBackPressed()
                    "wait" -> settle(ui, argument.toLongOrNull() ?: 1000)
                    "show" -> {}
                    "shot" -> current?.let { ui.screenshot(it.window.decorView, File(argument.ifBlank { "screen.png" })) }
                    "quit" -> break
                    "" -> continue
                    else -> { println(HELP); continue }
                }
            } catch (e: Exception) {
                // A failing command only prints its message; the loop still settles and shows the
                // screen.
                println("! ${e.message}")
            }
            settle(ui, 500)
            // This check is also true while current is null, that is before any activity has
            // resumed, so the session ends then as well as when the activity finishes.
            if (current?.isFinishing != false) { println("the app has closed"); break }
            show(ui)
        }
    }

    /** Runs the main looper while real time passes, so answers from the server arrive. */
    private fun settle(ui: ComposeDriver, millis: Long) {
        val end = System.currentTimeMillis() + millis
        // Each round runs idle(2) and then sleeps 10 ms of real time, so the default 1000 ms wait
        // is at most 100 rounds. This gives answers from the server on other threads time to
        // arrive.
        while (System.currentTimeMillis() < end) { ui.idle(2); Thread.sleep(10) }
    }

    private fun show(ui: ComposeDriver) = println("screen: " + ui.dump())

    private companion object {
        const val HELP = "commands: tap <text or description> | type <text> (into the focused field) | enter | back | wait [ms] | show | shot [file.png] | quit"
    }
}
