/*
 * Checks the frame around a workflow screen on the stub server's Receipt workflow. It covers the
 * top bar and drawer entries the model provides, drawer routes, the bottom bar's confirmation
 * dialogs, controls disabled while a step runs, retry after a failed first step, the double Back
 * to leave, and the click and error sounds. home() and scanStep() bring each test to a known
 * screen. params() reads the paramsJSON of the last execute request, so each assertion checks what
 * an action sent.
 */
package net.raltevo

import android.media.MediaPlayer
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import net.raltevo.buslog.home.AuthorityURI
import net.raltevo.stub.WmsStubServer
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowMediaPlayer
import org.robolectric.shadows.ShadowToast
import java.nio.file.Paths

/** The workflow screen's frame, Back press and sounds; on the stand-in's Receipt workflow. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h720dp-xhdpi")
class WorkflowFrameTest {
    /**
     * Every step of the Receipt workflow is sent to this path.
     */
    private val exec = "/api/ReceiptWorkflowMobile/execute"
    /**
     * Every MediaPlayer created after home() sets its listener, in creation order.
     */
    private val players = mutableListOf<MediaPlayer>()

    /** Home of user demo with the sounds' players recorded; the server returned. */
    private fun home(ui: ComposeDriver): WmsStubServer {
        ShadowMediaPlayer.setCreateListener { player, _ -> players += player }
        val server = TestApp.server()
        TestApp.storeLogin(server, "demo")
        TestApp.launch()
        ui.waitFor("Receipt")
        return server
    }

    /** The scan step of receipt RC-1001, opened from the Receipt tile. */
    private fun scanStep(ui: ComposeDriver): WmsStubServer = home(ui).also {
        ui.click("Receipt")
        ui.waitFor("Open receipts of Demo Worker")
        ui.click("RC-1001")
        ui.waitFor("Scan an item of RC-1001")
    }

    /**
     * Throws if the path has no recorded request yet.
     */
    private fun params(server: WmsStubServer, path: String = exec) = server.lastRequest(path).get("paramsJSON").asString
    private fun drawer(ui: ComposeDriver, entry: String) { ui.click("Menu"); ui.click(entry) }
    /**
     * The same test as ComposeDriver.isEnabled, but on a node already found.
     */
    private fun enabled(f: ComposeDriver.Found) = f.node.config.getOrNull(SemanticsProperties.Disabled) == null
    /** The top bar's back arrow (the drawer's step-back entry is called Back too). */
    private fun arrow(ui: ComposeDriver) = ui.nodes().first { "Back" in ui.texts(it.node) }
    /** How many players of [sound] were started. */
    private fun played(sound: Int) = players.count {
        // A player that has left PREPARED was started. Players that were only prepared do not
        // count.
        shadowOf(it).sourceResId == sound && shadowOf(it).state != ShadowMediaPlayer.State.PREPARED
    }

    @Test
    fun firstStepTopBarAndDrawerFollowTheModel(): Unit = ComposeDriver().use { ui ->
        val server = home(ui)
        ui.click("Receipt")
        ui.waitFor("Open receipts of Demo Worker")
        val first = server.lastRequest(AuthorityURI.getAuthorityURI("WMS_RECEIPT_LIST"))
        assertEquals("{}", first.get("paramsJSON").asString)
        assertEquals("{}", first.get("workflowDataJSON").asString)
        ui.find("Receipts")
        assertTrue(ui.exists("Home") && ui.exists("Item info"))
        // The first step has no step buttons, so Skip and Task list are absent.
        assertFalse(ui.exists("Skip") || ui.exists("Task list"))
        ui.click("RC-1001")
        ui.waitFor("Scan an item of RC-1001")
        listOf("Skip", "Task list", "List", "Print receipt", "Receipt list", "Restart counting").forEach { ui.find(it) }
        // Later steps drop the Home entry.
        assertFalse(ui.exists("Home"))
        // a custom button and a custom step button with executeAction send their action
        drawer(ui, "Print receipt")
        ui.waitFor("Receipt RC-1001 sent to the printer")
        assertEquals("{\"actionButtonType\":\"customButton\",\"executeAction\":true,\"selectedAction\":\"printReceipt\"}", params(server))
        // Tapping the message dismisses it.
        ui.click("Receipt RC-1001 sent to the printer")
        assertFalse(ui.exists("Receipt RC-1001 sent to the printer"))
        drawer(ui, "Restart counting")
        ui.waitFor("Counts of RC-1001 were cleared")
        assertEquals("{\"actionButtonType\":\"customStepButton\",\"executeAction\":true,\"selectedAction\":\"resetCounts\"}", params(server))
        ui.click("Counts of RC-1001 were cleared")
        assertFalse(ui.exists("Counts of RC-1001 were cleared"))
        drawer(ui, "Back")
        ui.waitFor("Open receipts of Demo Worker")
        // The drawer's Back sends stepBack and returns to the list.
        assertEquals("{\"stepBack\":true}", params(server))
        drawer(ui, "Home")
        ui.waitFor("Demo Worker")
    }

    @Test
    fun drawerRoutesOpenTheirScreens(): Unit = ComposeDriver().use { ui ->
        val server = scanStep(ui)
        drawer(ui, "Task list")
        // Task list sends its own workflowData with empty params and stays on the scan step.
        ui.waitUntil { server.lastRequest(exec).get("workflowDataJSON").asString == "11" }
        assertEquals("{}", params(server))
        ui.waitFor("Scan an item of RC-1001")
        // Task list keeps the stack, so the back arrow stays enabled.
        assertTrue(enabled(arrow(ui)))
        // the documents list and custom routes replace the whole stack: nothing to go back to
        drawer(ui, "List")
        ui.waitFor("Open receipts of Demo Worker")
        assertFalse(enabled(arrow(ui)))
        drawer(ui, "Item info")
        ui.waitFor("Find an item")
        assertFalse(enabled(arrow(ui)))
    }

    @Test
    fun bottomBarAsksItsQuestionsThenSendsOrOpens(): Unit = ComposeDriver().use { ui ->
        val server = scanStep(ui)
        ui.click("Release receipt")
        ui.waitFor("Release RC-1001?")
        ui.find("The receipt goes back to the common pool.")
        val before = server.lastRequest(exec)
        ui.click("Cancel")
        assertFalse(ui.exists("Release RC-1001?"))
        // Cancel sends nothing, so the last execute request is unchanged.
        assertEquals(before, server.lastRequest(exec))
        ui.click("Finish")
        ui.waitFor("Finish receiving?")
        ui.click("Confirm")
        ui.waitFor("Confirm receipt RC-1001")
        assertEquals("{\"actionButtonType\":\"actionButton\",\"executeAction\":true,\"selectedAction\":\"finish\"}", params(server))
        // dataConfirm: Confirm, then the server's REDIRECT to home
        ui.click("Confirm")
        ui.waitFor("Demo Worker")
        assertEquals("{\"confirmed\":true}", params(server))
        // an action button without executeAction opens its route
        ui.click("Receipt")
        ui.waitFor("RC-1002")
        ui.click("RC-1002")
        ui.waitFor("Scan an item of RC-1002")
        // The bottom bar's Item info has no executeAction and opens its route directly.
        ui.click("Item info")
        ui.waitFor("Find an item")
    }

    @Test
    fun controlsAreDisabledWhileAStepIsProcessed(): Unit = ComposeDriver().use { ui ->
        val server = scanStep(ui)
        // the stand-in answers one request at a time: holding it keeps the request running
        synchronized(server) {
            // The tap's request waits on the held lock, so the checks below run while the step is
            // still processed.
            ui.click("Skip")
            // Each control's name is the assertion message.
            for (control in listOf("Menu", "Finish", "Release receipt")) assertFalse(control, ui.isEnabled(control))
            assertFalse(enabled(arrow(ui)))
            // A progress indicator shows while the step runs.
            assertTrue(ui.nodes().any { it.node.config.getOrNull(SemanticsProperties.ProgressBarRangeInfo) != null })
        }
        // Once the lock is released the request completes and the next step shows.
        ui.waitFor("Confirm receipt RC-1001")
        assertEquals("{\"skipStep\":true}", params(server))
        assertTrue(ui.isEnabled("Confirm") && enabled(arrow(ui)))
    }

    @Test
    fun retryAsksForTheFirstStepAgain(): Unit = ComposeDriver().use { ui ->
        val server = home(ui)
        // With the server gone, the first step's request fails.
        server.stop()
        ui.click("Receipt")
        ui.waitFor("Refresh")
        ui.find("No internet connection")
        // TestApp does not track this server, so the finally block stops it.
        val again = WmsStubServer.start(server.port(), Paths.get("stubs/wms-data.json"))
        try {
            // The new server has no sessions, and a fresh login lets the retried request through.
            TestApp.storeLogin(again, "demo")
            ui.click("Refresh")
            ui.waitFor("Open receipts of Demo Worker")
            assertFalse(ui.exists("No internet connection") || ui.exists("Refresh"))
        } finally {
            again.stop()
        }
    }

    @Test
    fun backTwiceWithinTwoSecondsLeavesTheApp(): Unit = ComposeDriver().use { ui ->
        val server = TestApp.server()
        TestApp.storeLogin(server, "demo")
        val activity = TestApp.launch().get()
        ui.waitFor("Receipt")
        ui.click("Receipt")
        ui.waitFor("Open receipts of Demo Worker")
        activity.onBackPressedDispatcher.onBackPressed()
        ui.idle()
        assertEquals("Press back again to exit", ShadowToast.getTextOfLatestToast())
        // past the 2 s window a Back counts as a first one again
        ui.idle(130)
        activity.onBackPressedDispatcher.onBackPressed()
        ui.idle()
        // Both Backs showed the hint, since each counted as a first press.
        assertEquals(2, ShadowToast.shownToastCount())
        assertFalse(activity.isFinishing)
        // A second Back inside the window finishes the activity, with no idle in between.
        activity.onBackPressedDispatcher.onBackPressed()
        assertTrue(activity.isFinishing)
    }

    @Test
    fun buttonsClickAndErrorsSound(): Unit = ComposeDriver().use { ui ->
        scanStep(ui)
        // Clicks counted so far, the navigation taps included.
        val clicks = played(R.raw.mouseclick)
        ui.click("Print label")
        ui.waitFor("Label for RC-1001 sent to the printer")
        // One tap of Print label plays exactly one click.
        assertEquals(clicks + 1, played(R.raw.mouseclick))
        assertEquals(0, played(R.raw.error))
        drawer(ui, "Restart counting")
        ui.waitFor("Counts of RC-1001 were cleared")
        // The answer to Restart counting plays the error sound once.
        assertEquals(1, played(R.raw.error))
    }
}
