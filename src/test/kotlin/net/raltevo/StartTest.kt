/*
 * Checks where the app goes at start, from what is stored and what the server answers. With
 * nothing stored it shows login, a stored user without a task goes home, and a task in progress
 * opens its workflow. An unreachable server shows an error screen with Restart and Log out, an
 * expired session leads to login, and an outdated server shows the update dialog. storeUser writes
 * a user without asking the server, so its token is whatever the test passes.
 */
package net.raltevo

import android.content.Intent
import net.raltevo.buslog.home.AuthorityURI
import net.raltevo.common.login.rest.data.Result
import net.raltevo.utils.PreferencesUtils
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import java.io.File

/** Start: StartAction routes from what is stored and what the server answers. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h720dp-xhdpi")
class StartTest {

    /**
     * Stores user 101 with a single authority and the given session token, which the server never
     * issued.
     */
    private fun storeUser(token: String) = PreferencesUtils.setUserData(TestApp.app,
        Result(1, 101, "Demo Worker", listOf("WMS_RECEIPT"), token, null, null))

    @Test
    fun nothingStoredShowsLogin(): Unit = ComposeDriver().use { ui ->
        TestApp.launch()
        ui.waitFor("Login")
        ui.find("Login token")
        ui.find("Log in")
    }

    @Test
    fun storedUserWithoutTaskOpensHome(): Unit = ComposeDriver().use { ui ->
        val server = TestApp.server()
        TestApp.storeLogin(server, "demo")
        TestApp.launch()
        ui.waitFor("Pick SSCC")
        ui.find("Demo Worker")
        // The start check asks the server for the executing task of the stored employee.
        assertEquals("101", server.lastRequest("/api/getExecutingTask").get("employeeId").asString)
    }

    @Test
    fun taskInProgressOpensItsWorkflowWithStartParams(): Unit = ComposeDriver().use { ui ->
        val server = TestApp.server()
        TestApp.storeLogin(server, "demo2")
        TestApp.launch()
        val path = AuthorityURI.getAuthorityURI("WMS_PUT_AWAY_LU_WAREHOUSE")
        ui.waitUntil(what = { "the task's workflow" }) { server.lastRequest(path) != null }
        assertEquals("{\"executionStart\":true}", server.lastRequest(path).get("paramsJSON").asString)
        assertEquals("{\"documentId\":31}", server.lastRequest(path).get("workflowDataJSON").asString)
    }

    @Test
    fun unreachableServerShowsErrorWithRestartAndReset(): Unit = ComposeDriver().use { ui ->
        val server = TestApp.server()
        TestApp.settings(server)
        // The settings point at a port where nothing listens any more.
        server.stop()
        storeUser("gone")
        TestApp.launch()
        ui.waitFor("Restart")
        ui.find("No internet connection")
        // Restart runs the same check again and fails the same way.
        ui.click("Restart")
        ui.waitFor("Restart")
        ui.click("Log out")
        ui.waitFor("Login token")
        assertEquals(0L, PreferencesUtils.getEmployeeId(TestApp.app))
    }

    @Test
    fun expiredSessionShowsLogin(): Unit = ComposeDriver().use { ui ->
        val server = TestApp.server()
        TestApp.settings(server)
        // A token the server never issued counts as an expired session.
        storeUser("unknown-session")
        TestApp.launch()
        ui.waitFor("Login token")
        // The stored token is cleared to an empty string.
        assertEquals("", PreferencesUtils.getSessionToken(TestApp.app))
    }

    @Test
    fun updateRequiredDialogDownloadsOrReturnsToLogin(): Unit = ComposeDriver().use { ui ->
        // A data file whose app version differs from the app's: the server asks for an update.
        val data = TestApp.outdatedData()
        // The apk is placed beside the outdated data, so the download succeeds.
        File("stubs/update.apk").copyTo(data.resolveSibling("update.apk").toFile())
        val server = TestApp.server(data)
        TestApp.storeLogin(server, "demo")
        val activity = TestApp.launch().get()
        ui.waitFor("Update required")
        ui.click("Confirm")
        ui.waitUntil(what = { "the installer" }) { shadowOf(activity).peekNextStartedActivity() != null }
        val intent = shadowOf(activity).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, intent.action)
        assertTrue(intent.data.toString().startsWith("content://net.raltevo.provider/"))
        assertEquals(File("stubs/update.apk").length(), File(TestApp.app.cacheDir, "update.apk").length())
        // Once the installer has started, the dialog shows again, and Cancel then leads to login.
        ui.waitFor("Update required")
        ui.click("Cancel")
        ui.waitFor("Login token")
    }
}
