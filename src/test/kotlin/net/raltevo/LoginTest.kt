/*
 * Checks the login screen end to end against the stub server and a bare HTTP server. A successful
 * login stores the user and opens home, and the keyboard action logs in as well. The token field
 * masks its text, and each failure shows its own message while the screen stays usable. The last
 * tests cover the update-required dialog, an expired session and logout.
 */
package net.raltevo

import com.sun.net.httpserver.HttpServer
import net.raltevo.common.Language
import net.raltevo.utils.PreferencesUtils
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import java.net.InetSocketAddress

/** Login and logout. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h720dp-xhdpi")
class LoginTest {

    @Test
    fun loginStoresTheUserAndOpensHome(): Unit = ComposeDriver().use { ui ->
        val server = TestApp.server()
        TestApp.loginAs(ui, server, "demo")
        ui.waitFor("Demo Worker")
        ui.find("Receipt")
        assertEquals(101L, PreferencesUtils.getEmployeeId(TestApp.app))
        // The login request carries the app's version, which the stub's data expects.
        assertEquals("2.00.23", server.lastRequest("/api/login").get("userAppVersion").asString)
    }

    @Test
    fun keyboardDoneLogsInAndOpensTheTaskInProgress(): Unit = ComposeDriver().use { ui ->
        val server = TestApp.server()
        TestApp.settings(server)
        TestApp.launch()
        ui.waitFor("Login token")
        ui.typeText("demo2", "Login token")
        // The keyboard's action on the token field logs in just like the button.
        ui.enter()
        val path = net.raltevo.buslog.home.AuthorityURI.getAuthorityURI("WMS_PUT_AWAY_LU_WAREHOUSE")
        ui.waitUntil { server.lastRequest(path) != null }
        // demo2's task in progress opens with executionStart set.
        assertEquals("{\"executionStart\":true}", server.lastRequest(path).get("paramsJSON").asString)
    }

    @Test
    fun tokenFieldHidesAndShowsItsText(): Unit = ComposeDriver().use { ui ->
        TestApp.launch()
        ui.waitFor("Login token")
        ui.typeText("secret", "Login token")
        // Six characters show as six dots while the token is hidden.
        ui.waitFor("••••••")
        ui.click("Show token")
        ui.waitFor("secret")
        ui.click("Hide token")
        ui.waitFor("••••••")
    }

    @Test
    fun failuresShowTheirMessageAndKeepTheScreenUsable(): Unit = ComposeDriver().use { ui ->
        TestApp.launch()
        ui.waitFor("Log in")
        // An empty token is refused with its own message, which comes ahead of the missing server
        // address.
        ui.click("Log in")
        ui.waitFor("Login token cannot be empty")
        ui.typeText("demo", "Login token")
        ui.click("Log in")
        ui.waitFor("Server address is not set. Enter it in Settings.")
        // the server's error list
        val server = TestApp.server()
        TestApp.settings(server)
        ui.typeText("nobody", "Login token")
        ui.click("Log in")
        // An unknown token shows the server's message for it.
        ui.waitFor("Unknown login token")
        // an HTTP error
        val http = HttpServer.create(InetSocketAddress("127.0.0.1", 0), 0)
        http.createContext("/") { it.sendResponseHeaders(503, -1); it.close() }
        http.start()
        PreferencesUtils.setSettings(TestApp.app, "http://127.0.0.1:${http.address.port}/", Language.ENGLISH)
        ui.click("Log in")
        ui.waitFor("Server error: 503")
        // Once stopped, nothing listens on that port, so the next login cannot connect.
        http.stop(0)
        // no connection
        ui.click("Log in")
        ui.waitFor("No internet connection")
        // The button is still there after every failure.
        ui.find("Log in")
    }

    @Test
    fun updateRequiredShowsTheDialogAndItsDismissTheSnackbar(): Unit = ComposeDriver().use { ui ->
        TestApp.loginAs(ui, TestApp.server(TestApp.outdatedData()), "demo")
        ui.waitFor("Update required")
        ui.click("Cancel")
        ui.waitFor("Please install the updated app version to log in.")
        // Cancelling leaves no user stored.
        assertEquals(0L, PreferencesUtils.getEmployeeId(TestApp.app))
    }

    @Test
    fun expiredSessionLogsOutToLoginWithTheMessage(): Unit = ComposeDriver().use { ui ->
        val server = TestApp.server()
        TestApp.loginAs(ui, server, "demo")
        ui.waitFor("Demo Worker")
        // the stand-in restarts on the same port and forgets its sessions
        server.stop()
        val restarted = net.raltevo.stub.WmsStubServer.start(server.port(), java.nio.file.Paths.get("stubs/wms-data.json"))
        try {
            ui.click("Receipt")
            // Allows 15 s of wall-clock time for the failed request and the logout that follows.
            ui.waitFor("Session expired, please log in again", 15_000)
            ui.find("Login token")
            assertEquals("", PreferencesUtils.getSessionToken(TestApp.app))
        } finally {
            // Stopped here because TestApp's list does not hold this server, so close() would not
            // stop it.
            restarted.stop()
        }
    }

    @Test
    fun logoutActionReturnsToLogin(): Unit = ComposeDriver().use { ui ->
        TestApp.loginAs(ui, TestApp.server(), "demo")
        ui.waitFor("Demo Worker")
        ui.click("Log out")
        ui.waitFor("Login token")
        assertEquals(0L, PreferencesUtils.getEmployeeId(TestApp.app))
    }
}
