/*
 * Sets up and tears down the app under test for each Robolectric test. server() and restart()
 * start stub servers and launch() starts MainActivity. Both are recorded, so close(), called from
 * ComposeDriver.close(), can end every activity and server and clear FileProvider's static cache
 * before the next test. storeLogin() logs in through LoginAPI directly to stand for an earlier
 * session. loginAs() instead goes through the login screen, so it needs a driver to type and tap.
 */
package net.raltevo

import android.app.Application
import androidx.core.content.FileProvider
import net.raltevo.activities.MainActivity
import kotlinx.coroutines.runBlocking
import net.raltevo.common.Language
import net.raltevo.common.login.rest.LoginAPI
import net.raltevo.common.login.rest.data.LoginRequest
import net.raltevo.stub.WmsStubServer
import net.raltevo.utils.PreferencesUtils
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowMediaPlayer
import org.robolectric.shadows.util.DataSource
import java.io.File
import java.nio.file.Files
import java.nio.file.Path
import java.nio.file.Paths

/**
 * What every app test does: a fresh stand-in server on a free loopback port, the settings pointed
 * at it, the host's media info for the two sounds, and MainActivity started as the launcher does.
 */
object TestApp {
    /**
     * Robolectric builds a new application for each test, so it is read on every access rather
     * than kept.
     */
    val app: Application get() = RuntimeEnvironment.getApplication()

    private val servers = mutableListOf<WmsStubServer>()
    private val activities = mutableListOf<ActivityController<MainActivity>>()

    /**
     * Port 0 picks a free port, and the real one is read back with port().
     */
    fun server(dataFile: Path = Paths.get("stubs/wms-data.json")): WmsStubServer =
        WmsStubServer.start(0, dataFile).also { servers += it }

    fun settings(server: WmsStubServer, language: Language = Language.ENGLISH) =
        PreferencesUtils.setSettings(app, "http://127.0.0.1:${server.port()}/", language)

    fun launch(): ActivityController<MainActivity> {
        // Registers media info for both sounds so MediaPlayer can prepare them: 300 ms long, with
        // no preparation delay.
        for (sound in listOf(R.raw.mouseclick, R.raw.error)) {
            ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource("android.resource://${app.packageName}/$sound"), ShadowMediaPlayer.MediaInfo(300, 0))
        }
        // setup() takes the activity through create, start and resume and makes it visible.
        return Robolectric.buildActivity(MainActivity::class.java).setup().also { activities += it }
    }

    /** A copy of the stand-in's data whose app version is newer than the app's, in a folder of its own. */
    fun outdatedData(): Path = Files.createTempDirectory("wms").resolve("wms-data.json").also {
        // A plain text replace: the version must appear in exactly this form in the data file, or
        // the copy stays unchanged.
        it.toFile().writeText(File("stubs/wms-data.json").readText().replace("\"appVersion\": \"2.00.23\"", "\"appVersion\": \"2.00.24\""))
    }

    /** Ends what a test started, so no request or job of it runs on into the next test. */
    fun close() {
        // runCatching keeps an activity that can no longer pause, stop or destroy from stopping
        // the rest from closing.
        activities.forEach { runCatching { it.pause().stop().destroy() } }
        activities.clear()
        servers.forEach { it.stop() }
        servers.clear()
        // FileProvider keeps each authority's roots in a static map: this test's cache folder
        // would stay the root for the next test, which gets another one.
        (FileProvider::class.java.getDeclaredField("sCache").apply { isAccessible = true }.get(null) as MutableMap<*, *>).clear()
    }

    /** Stores the user that the stand-in logs in with [token], as a previous session would have. */
    fun storeLogin(server: WmsStubServer, token: String) {
        settings(server)
        // Any other result fails the cast, and a success without user data fails at !!.
        val result = runBlocking { LoginAPI.post(app, LoginRequest(token, "2.00.23")) } as LoginAPI.Result.Success
        PreferencesUtils.setUserData(app, result.responseData.result!!)
    }

    /** Starts the app with the stand-in and logs in with [token] through the login screen. */
    fun loginAs(ui: ComposeDriver, server: WmsStubServer, token: String): ActivityController<MainActivity> {
        settings(server)
        val activity = launch()
        ui.waitFor("Login token")
        ui.typeText(token, "Login token")
        ui.click("Log in")
        return activity
    }

    /** Starts the stand-in again on [server]'s port, as after a server restart: its sessions are gone. */
    fun restart(server: WmsStubServer, dataFile: Path = Paths.get("stubs/wms-data.json")): WmsStubServer {
        server.stop()
        // Recorded so close() stops it too.
        return WmsStubServer.start(server.port(), dataFile).also { servers += it }
    }
}
