package net.raltevo

import android.app.Application
import net.raltevo.activities.MainActivity
import net.raltevo.common.Language
import net.raltevo.stub.WmsStubServer
import net.raltevo.utils.PreferencesUtils
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowMediaPlayer
import org.robolectric.shadows.util.DataSource
import java.nio.file.Paths

/**
 * What every app test does: a fresh stand-in server on a free loopback port, the settings pointed
 * at it, the host's media info for the two sounds, and MainActivity started as the launcher does.
 */
object TestApp {
    val app: Application get() = RuntimeEnvironment.getApplication()

    fun server(): WmsStubServer = WmsStubServer.start(0, Paths.get("stubs/wms-data.json"))

    fun settings(server: WmsStubServer, language: Language = Language.ENGLISH) =
        PreferencesUtils.setSettings(app, "http://127.0.0.1:${server.port()}/", language)

    fun launch(): ActivityController<MainActivity> {
        for (sound in listOf(R.raw.mouseclick, R.raw.error)) {
            ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource("android.resource://${app.packageName}/$sound"), ShadowMediaPlayer.MediaInfo(300, 0))
        }
        return Robolectric.buildActivity(MainActivity::class.java).setup()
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
}
