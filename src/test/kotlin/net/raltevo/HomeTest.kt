/*
 * Checks the home screen against the stub server: the authority tiles and their counters, what
 * each tile opens, the 15 s counter polling and when it stops, the entry check that reopens a task
 * in progress, and the update-required dialog with its download. Each test logs in through
 * TestApp, reads tiles from the semantics tree with tiles(), and checks the requests the server
 * recorded with lastRequest(). Timing is driven by idle(n), where n frames advance the looper n ×
 * 16 ms.
 */
package net.raltevo

import android.content.Intent
import androidx.navigation.NavController
import net.raltevo.buslog.home.AuthorityURI
import net.raltevo.buslog.home.viewmodel.HomeViewModel
import net.raltevo.common.AuthorityTypes
import net.raltevo.common.login.rest.data.Result
import net.raltevo.utils.PreferencesUtils
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import java.io.File

/** Home and the app update. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h720dp-xhdpi")
class HomeTest {

    /** The tiles on screen: label, then the counter if the tile has one (the icon's description is ""). */
    private fun tiles(ui: ComposeDriver) =
        ui.nodes().map { ui.texts(it.node) }.filter { it.size > 1 && it.last() == "" }.map { it.dropLast(1) }

    /**
     * Path of the counters request that the home screen polls.
     */
    private val tasksInfo = "/api/getTasksInfo"

    /**
     * Going home through the drawer runs the home screen's entry check again.
     */
    private fun openHomeFromTheDrawer(ui: ComposeDriver) {
        ui.click("Menu")
        ui.click("Home")
    }

    @Test
    fun tilesShowTheirCountersAndOpenTheirWorkflows(): Unit = ComposeDriver().use { ui ->
        val server = TestApp.server()
        TestApp.loginAs(ui, server, "demo")
        ui.waitFor("Demo Worker")
        ui.find("Log out")
        // Waits for the counters before comparing the whole list. A tile without a counter, such
        // as Item info, keeps only its label.
        ui.waitUntil { tiles(ui).firstOrNull() == listOf("Receipt", "2") }
        assertEquals(listOf(listOf("Receipt", "2"), listOf("Pick SSCC", "2"), listOf("Put away", "1"),
            listOf("Put away from production", "1"), listOf("Item info")), tiles(ui))
        // The counters request names one authority per tile, so five tiles means five authorities.
        assertEquals(5, server.lastRequest(tasksInfo).getAsJsonArray("authorities").size())
        val path = AuthorityURI.getAuthorityURI("WMS_PUT_AWAY_LIST")
        // Both put-away tiles open the same workflow path and differ only in the putAwayType they
        // send.
        for ((tile, type) in listOf("Put away" to "WAREHOUSE", "Put away from production" to "FROM_PRODUCTION")) {
            ui.click(tile)
            ui.waitFor("Put-away $type")
            assertEquals("{\"putAwayType\":\"$type\"}", server.lastRequest(path).get("paramsJSON").asString)
            ui.click("Back")
            ui.waitFor("Demo Worker")
        }
    }

    /**
     * A 6000 dp tall screen at mdpi fits every tile at once, so all of them are composed and on
     * screen.
     */
    @Test
    @Config(qualifiers = "w360dp-h6000dp-mdpi")
    fun everyAuthorityHasItsTile(): Unit = ComposeDriver().use { ui ->
        val all = AuthorityTypes::class.java.declaredFields.filter { it.type == String::class.java }
            .map { it.isAccessible = true; it.get(null) as String }
        val server = TestApp.server()
        TestApp.storeLogin(server, "demo")
        // Stores a user that holds every String constant of AuthorityTypes and keeps the session
        // token from storeLogin, so the server still accepts its requests.
        PreferencesUtils.setUserData(TestApp.app, Result(1, 101, "Demo Worker", all, PreferencesUtils.getSessionToken(TestApp.app), null, null))
        TestApp.launch()
        // Kanban is two tiles; every other label is the string named after the authority.
        val labels = all.flatMap { if (it == "WMS_KANBAN") listOf(it + "_ACTIVATE", it + "_CONSUME") else listOf(it) }
            .map { TestApp.app.getString(TestApp.app.resources.getIdentifier(it, "string", TestApp.app.packageName)) }
        ui.waitFor("Demo Worker")
        // The last label shows only once the whole grid is composed.
        ui.waitFor(labels.last())
        // Tiles appear in the order of the authority list, with Kanban's two tiles in its place.
        assertEquals(labels, tiles(ui).map { it[0] })
        ui.click("Package packets update")
        val path = AuthorityURI.getAuthorityURI("WMS_PACKAGE_UPDATE_MOBILE_PACKETS")
        ui.waitUntil { server.lastRequest(path) != null }
        assertEquals("{\"usePackets\":true}", server.lastRequest(path).get("paramsJSON").asString)
    }

    @Test
    fun countersRefreshEvery15sWhileHomeIsShown(): Unit = ComposeDriver().use { ui ->
        val server = TestApp.server()
        TestApp.loginAs(ui, server, "demo")
        ui.waitUntil { tiles(ui).firstOrNull() == listOf("Receipt", "2") }
        // The counters request of the first refresh. Each later refresh records a new object, so
        // identity tells them apart.
        var seen = server.lastRequest(tasksInfo)
        // Gives server threads 300 ms of real time, then checks that no new counters request
        // arrived.
        fun noRefresh() {
            Thread.sleep(300)
            ui.idle(2)
            assertSame(seen, server.lastRequest(tasksInfo))
        }
        // 900 frames advance the looper 14.4 s, which is short of the 15 s period.
        ui.idle(900)
        noRefresh()
        // 60 more frames bring the total to 15.36 s, past the period, so the next refresh goes
        // out.
        ui.idle(60)
        ui.waitUntil { server.lastRequest(tasksInfo) !== seen }
        // no refresh while a workflow is shown
        ui.click("Receipt")
        ui.waitFor("Receipts")
        seen = server.lastRequest(tasksInfo)
        // 1900 frames are 30.4 s, two periods, all while the workflow is open.
        ui.idle(1900)
        noRefresh()
        // back home they refresh again; a failed refresh shows its error and blanks the counters
        ui.click("Back")
        ui.waitUntil { server.lastRequest(tasksInfo) !== seen }
        // Lets the refresh sent on return finish before the server stops, so the failure comes
        // from the following refresh.
        Thread.sleep(300)
        ui.idle(5)
        server.stop()
        // 950 frames are 15.2 s, one period, so the next refresh finds no server.
        ui.idle(950)
        ui.waitFor("No internet connection")
        // After a failed refresh each counter shows a dash.
        assertEquals(listOf("Receipt", "-"), tiles(ui).first())
        // a refresh that finds the session expired logs out
        TestApp.restart(server)
        ui.idle(950)
        ui.waitFor("Session expired, please log in again")
        ui.find("Login token")
    }

    @Test
    fun homeLeftDuringTheEntryCheckStartsNoPolling(): Unit = ComposeDriver().use { ui ->
        val server = TestApp.server()
        TestApp.storeLogin(server, "demo")
        // Starts the counting job and stops it at once, before the entry check ends. Nothing may
        // poll afterwards.
        HomeViewModel().apply { startCountJob(TestApp.app, NavController(TestApp.app), listOf("WMS_RECEIPT")) }.stopCountJob()
        // Two seconds of real time with the looper running, long enough for a leftover job to send
        // a request.
        repeat(20) { Thread.sleep(100); ui.idle(2) }
        assertEquals(null, server.lastRequest(tasksInfo))
    }

    @Test
    fun entryCheckOpensTheTaskInProgressOrLogsOut(): Unit = ComposeDriver().use { ui ->
        val server = TestApp.server()
        // demo2 has a task in progress, so login opens its put-away workflow instead of home.
        TestApp.loginAs(ui, server, "demo2")
        val path = AuthorityURI.getAuthorityURI("WMS_PUT_AWAY_LU_WAREHOUSE")
        ui.waitFor("Target location for 375000000000000031")
        val seen = server.lastRequest(path)
        openHomeFromTheDrawer(ui)
        // Going home again repeats the entry check, which reopens the same task with its
        // documentId.
        ui.waitUntil { server.lastRequest(path) !== seen }
        assertEquals("{\"documentId\":31}", server.lastRequest(path).get("workflowDataJSON").asString)
        ui.waitFor("Target location for 375000000000000031")
        TestApp.restart(server)
        openHomeFromTheDrawer(ui)
        ui.waitFor("Session expired, please log in again")
        // Logging out on an expired session clears the stored token to an empty string.
        assertEquals("", PreferencesUtils.getSessionToken(TestApp.app))
    }

    @Test
    fun updateRequiredAtHomeDownloadsTheAppOrLogsOut(): Unit = ComposeDriver().use { ui ->
        val data = TestApp.outdatedData()
        val server = TestApp.server()
        val outdated = TestApp.server(data)
        // The controller's activity, kept to inspect the intents it starts.
        val activity = TestApp.loginAs(ui, server, "demo").get()
        // at home, the server is updated: the next refresh asks for the new app
        fun updateDialogAtHome() {
            ui.waitUntil { tiles(ui).firstOrNull() == listOf("Receipt", "2") }
            // Points the settings at the outdated server and stores a session from it. The next
            // poll reaches that server, which asks for the update.
            TestApp.storeLogin(outdated, "demo")
            // 15.2 s of looper time, one polling period.
            ui.idle(950)
            ui.waitFor("Update required")
            // The dialog replaces the home screen.
            assertFalse(ui.exists("Receipt"))
        }
        fun logInAgain() {
            TestApp.settings(server)
            ui.waitFor("Login token")
            ui.typeText("demo", "Login token")
            ui.click("Log in")
        }
        updateDialogAtHome()
        // Cancel logs out, so the stored employee id goes back to 0.
        ui.click("Cancel")
        ui.waitFor("Login token")
        assertEquals(0L, PreferencesUtils.getEmployeeId(TestApp.app))
        logInAgain()
        updateDialogAtHome()
        ui.click("Confirm")
        // No update.apk lies beside this data file yet, so the download fails with 404.
        ui.waitFor("Server error: 404")
        assertFalse(ui.exists("Update required"))
        ui.click("Log out")
        logInAgain()
        // With the file beside the data, the next Confirm can download it.
        File("stubs/update.apk").copyTo(data.resolveSibling("update.apk").toFile())
        updateDialogAtHome()
        ui.click("Confirm")
        // Waits until the download ends and the activity starts the installer intent.
        ui.waitUntil(what = { "the installer" }) { shadowOf(activity).peekNextStartedActivity() != null }
        val intent = shadowOf(activity).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, intent.action)
        assertTrue(intent.data.toString().startsWith("content://net.raltevo.provider/"))
        // The downloaded copy in the cache folder must equal the stub byte for byte.
        assertEquals(File("stubs/update.apk").readBytes().toList(), File(TestApp.app.cacheDir, "update.apk").readBytes().toList())
    }
}
