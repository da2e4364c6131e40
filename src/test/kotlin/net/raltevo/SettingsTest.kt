/*
 * Checks the settings screen. Saving stores the server URL and the interface language and switches
 * the language at once, the keyboard's Next action saves, and a stored language applies when the
 * app starts. Nodes are found by their shown text, so the Lithuanian strings are the labels each
 * screen must display at that point.
 */
package net.raltevo

import net.raltevo.common.Messages
import net.raltevo.utils.PreferencesUtils
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowToast

/** Settings and the interface language. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h720dp-xhdpi")
class SettingsTest {

    @Test
    fun saveStoresUrlAndLanguageAndSwitchesAtOnce(): Unit = ComposeDriver().use { ui ->
        val server = TestApp.server()
        TestApp.launch()
        ui.waitFor("Settings")
        ui.click("Settings")
        ui.waitFor("Įveskite serverio adresą")
        ui.typeText("http://127.0.0.1:${server.port()}/", "Įveskite serverio adresą")
        ui.click("Sąsajos kalba")
        ui.click("Lietuvių")
        // Saving applies Lithuanian at once, so the toast and the Back label already use it.
        ui.click("Išsaugoti")
        ui.waitFor("Atgal")
        assertEquals("Nustatymai išsaugoti", ShadowToast.getTextOfLatestToast())
        assertEquals("http://127.0.0.1:${server.port()}/", PreferencesUtils.getBackendUrl(TestApp.app))
        assertEquals("lt", PreferencesUtils.getLanguage(TestApp.app))
        ui.click("Atgal")
        ui.waitFor("Prisijungti")
        // the requests carry the language too
        ui.typeText("demo", "Prisijungimo raktas")
        ui.click("Prisijungti")
        ui.waitFor("Demo Worker")
        // The stub server records request headers, and the login carries the chosen language.
        assertEquals("lt", server.lastRequest("/api/login").getAsJsonObject("headers").get("Accept-Language").asString)
    }

    @Test
    fun keyboardNextSaves(): Unit = ComposeDriver().use { ui ->
        TestApp.launch()
        ui.waitFor("Settings")
        ui.click("Settings")
        ui.waitFor("Įveskite serverio adresą")
        // Tapping marks this field as the one tapped last, so typeText without a label finds it
        // even without focus.
        ui.click("Įveskite serverio adresą")
        ui.typeText("http://127.0.0.1:1/")
        // Next on the URL field saves, with the same toast as the button.
        ui.enter()
        ui.waitUntil { ShadowToast.getTextOfLatestToast() == "Settings saved" }
        assertEquals("http://127.0.0.1:1/", PreferencesUtils.getBackendUrl(TestApp.app))
    }

    @Test
    fun storedLanguageAppliesAfterRestart(): Unit = ComposeDriver().use { ui ->
        TestApp.settings(TestApp.server(), net.raltevo.common.Language.LITHUANIAN)
        TestApp.launch()
        ui.waitFor("Prisijungimas")
        // Translations follow the stored language.
        assertEquals("Lietuvių", Messages.getTranslatedMessage(TestApp.app, "LITHUANIAN"))
        // An unknown key comes back unchanged.
        assertEquals("NO_SUCH_NAME", Messages.getTranslatedMessage(TestApp.app, "NO_SUCH_NAME"))
    }
}
