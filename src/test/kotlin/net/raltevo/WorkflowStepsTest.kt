/*
 * Drives the app's workflow screens under Robolectric against WmsStubServer and checks each step
 * type both on screen and in the paramsJSON the app posted. open() logs in as demo and records the
 * server and the workflow path; scanStep and qtyStep build on it to reach deeper receipt steps.
 * The stub keeps only the latest body per path, so an assertSent repeated after a cancel shows
 * that nothing new was sent.
 */
package net.raltevo

import android.os.SystemClock
import android.view.KeyEvent
import android.view.MotionEvent
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import com.google.gson.JsonParser
import net.raltevo.buslog.home.AuthorityURI
import net.raltevo.stub.WmsStubServer
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode

/** Each step type renders its model and posts the user's input to the step's workflow URI. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h720dp-xhdpi")
class WorkflowStepsTest {
    /**
     * Both are set by open(). assertSent and the direct lastRequest checks read them, so every
     * test must go through open first (itself or via scanStep or qtyStep), or the lateinit access
     * throws.
     */
    private lateinit var server: WmsStubServer
    private lateinit var uri: String

    /** Logs in with demo, taps the home tile and waits for [label] of its first step. */
    private fun open(ui: ComposeDriver, tile: String, authority: String, label: String) {
        server = TestApp.server()
        // The stub files each body under the request path cut at its first /api/. lastRequest(uri)
        // therefore finds a post only if this value is that same path.
        uri = AuthorityURI.getAuthorityURI(authority)
        TestApp.loginAs(ui, server, "demo")
        ui.waitFor("Demo Worker")
        ui.click(tile)
        ui.waitFor(label)
    }

    private fun gone(ui: ComposeDriver, label: String) = ui.waitUntil(what = { "no $label" }) { !ui.exists(label) }

    /** The last paramsJSON posted to the workflow equals [json] (key order aside). */
    private fun assertSent(json: String) =
        assertEquals(JsonParser.parseString(json), JsonParser.parseString(server.lastRequest(uri).get("paramsJSON").asString))

    /**
     * The first semantics node that accepts SetText, taken as the step's input field. first throws
     * NoSuchElementException when the screen has no such node.
     */
    private fun field(ui: ComposeDriver) = ui.nodes().first { it.node.config.getOrNull(SemanticsActions.SetText) != null }
    private fun fieldText(ui: ComposeDriver) = field(ui).node.config[SemanticsProperties.EditableText].text

    /** The text shown right after [label] (a card row's value). */
    private fun valueOf(ui: ComposeDriver, label: String) = ui.nodes().flatMap { ui.texts(it.node) }.let { it[it.indexOf(label) + 1] }

    /**
     * Sends one full key stroke, ACTION_DOWN then ACTION_UP, to the view that hosts the field. The
     * driver idles after each event so the screen catches up before the next event or assertion.
     */
    private fun key(ui: ComposeDriver, code: Int) = listOf(KeyEvent.ACTION_DOWN, KeyEvent.ACTION_UP).forEach {
        field(ui).root.view.dispatchKeyEvent(KeyEvent(it, code))
        ui.idle()
    }

    private fun scanStep(ui: ComposeDriver) {
        open(ui, "Receipt", "WMS_RECEIPT", "RC-1001")
        ui.click("RC-1001")
        ui.waitFor("Scan an item of RC-1001")
    }

    /**
     * Scans barcode 4750000000011 on top of scanStep and ends on that item's quantity step, whose
     * field opens prefilled with 12.
     */
    private fun qtyStep(ui: ComposeDriver) {
        scanStep(ui)
        ui.typeText("4750000000011")
        ui.enter()
        ui.waitFor("Quantity of Apple juice 1 l")
    }

    @Test
    fun defaultStepSendsTheFieldOnDoneTabDownAndTheSendButton(): Unit = ComposeDriver().use { ui ->
        scanStep(ui)
        // a sticky header stands above the list, a scrolling one is its first item
        val inList = { label: String -> generateSequence(ui.find(label).node) { it.parent }
            .any { it.config.getOrNull(SemanticsProperties.VerticalScrollAxisRange) != null } }
        // inList climbs from the node through its parents and is true if any of them has a
        // vertical scroll range. The supplier header of the scan step must stand outside the list,
        // while the Expected row of the quantity step must be inside it.
        assertFalse(inList("Nordic Foods"))
        ui.typeText("4750000000011")
        ui.enter()
        ui.waitFor("Quantity of Apple juice 1 l")
        assertSent("""{"fieldValue":"4750000000011"}""")
        assertTrue(inList("Expected"))
        assertEquals("12", fieldText(ui))
        // The field holds 12, yet only "2" is sent below, so the typed text replaces it.
        ui.typeText("2")
        // The send button is found as the single Button-role node with no text. single() fails if
        // the screen has no such button or more than one.
        ui.clickNode(ui.nodes().single { it.node.config.getOrNull(SemanticsProperties.Role) == Role.Button && ui.texts(it.node).isEmpty() })
        ui.waitFor("Received 2 x Apple juice 1 l")
        assertSent("""{"fieldValue":"2"}""")
        ui.typeText("4750000000028")
        key(ui, KeyEvent.KEYCODE_TAB)
        ui.waitFor("Quantity of Oat biscuits 200 g")
        ui.typeText("3")
        key(ui, KeyEvent.KEYCODE_DPAD_DOWN)
        ui.waitFor("Received 3 x Oat biscuits 200 g")
        assertSent("""{"fieldValue":"3"}""")
    }

    @Test
    fun customConfirmationClosureAsksBeforeTheValueIsSent(): Unit = ComposeDriver().use { ui ->
        qtyStep(ui)
        ui.typeText("30")
        ui.enter()
        ui.waitFor("30 is more than the 12 still expected. Receive anyway?")
        // The first enter posts the value with callCustomConfirmationClosure. The stub's closure
        // compares 30 with the step's limit and returns the same step with requireConfirmation and
        // this question, instead of advancing.
        assertSent("""{"fieldValue":"30","callCustomConfirmationClosure":true}""")
        ui.click("Cancel")
        gone(ui, "30 is more than the 12 still expected. Receive anyway?")
        // Cancel posts nothing, so the last body is still the closure request.
        assertSent("""{"fieldValue":"30","callCustomConfirmationClosure":true}""")
        ui.enter()
        ui.waitFor("Confirm")
        ui.click("Confirm")
        ui.waitFor("Received 30 x Apple juice 1 l")
        // After Confirm the value goes out without the closure flag, and that plain fieldValue is
        // what moves the stub on.
        assertSent("""{"fieldValue":"30"}""")
    }

    @Test
    fun fieldButtonsAndSignToggleFillTheFieldOrSend(): Unit = ComposeDriver().use { ui ->
        qtyStep(ui)
        // the bottom list's dynamic row follows the text in the field
        assertEquals("12", valueOf(ui, "Receiving now"))
        // +/- flips only the sign of the field text: from 12, the field and the dynamic row both
        // read -12, and the second tap below restores 12.
        ui.click("+/-")
        assertEquals("-12", fieldText(ui))
        assertEquals("-12", valueOf(ui, "Receiving now"))
        ui.click("+/-")
        ui.click("1 pc")
        assertEquals("1", fieldText(ui))
        // 1 pc only fills the field: the last post is still the barcode, so nothing was sent.
        assertSent("""{"fieldValue":"4750000000011"}""")
        ui.click("All (12)")
        ui.waitFor("Received 12 x Apple juice 1 l")
        assertSent("""{"fieldValue":"12"}""")
        ui.typeText("4750000000028")
        ui.enter()
        ui.waitFor("Damaged")
        ui.click("Damaged")
        ui.waitFor("Oat biscuits 200 g reported as damaged")
        // A custom field button posts an action body instead of the field, which the stub matches
        // as the transition action:damaged.
        assertSent("""{"actionButtonType":"customFieldButton","executeAction":true,"selectedAction":"damaged"}""")
    }

    @Test
    fun inputActionButtonsAskFirstOrFollowTheirRoute(): Unit = ComposeDriver().use { ui ->
        scanStep(ui)
        ui.click("Reset")
        ui.waitFor("All received quantities of RC-1001 go back to 0.")
        ui.find("Clear counts?")
        ui.click("Cancel")
        gone(ui, "Clear counts?")
        // Cancelling the Reset dialog posts nothing. The last body is still the receipt choice,
        // whose id goes out as the number 11.
        assertSent("""{"id":11}""")
        ui.click("Reset")
        ui.waitFor("Confirm")
        ui.click("Confirm")
        ui.waitFor("Counts of RC-1001 were cleared")
        assertSent("""{"actionButtonType":"inputActionButton","executeAction":true,"selectedAction":"resetCounts"}""")
        ui.typeText("4750000000011")
        ui.enter()
        ui.waitFor("Info")
        ui.click("Info")
        ui.waitFor("Find an item")
    }

    @Test
    fun textWithRowSelectSendsTheTextOrTheRowsKey(): Unit = ComposeDriver().use { ui ->
        open(ui, "Put away", "WMS_PUT_AWAY_LU_WAREHOUSE", "Logistic units")
        // a row without requireConfirmation is sent at once
        ui.click("375000000000000032")
        ui.waitFor("Target location for 375000000000000032")
        // The row's key goes out as the string "32", and the next step opens with A-02-04 already
        // in its field.
        assertSent("""{"id":"32"}""")
        assertEquals("A-02-04", fieldText(ui))
        ui.find("Free locations")
        ui.typeText("C-02-01")
        ui.enter()
        ui.waitFor("Put away from production")
        assertSent("""{"fieldValue":"C-02-01"}""")
        ui.click("Put away from production")
        ui.waitFor("375000000000000033")
        ui.click("375000000000000033")
        ui.waitFor("Target location for 375000000000000033")
        // this unit's rows ask first
        ui.click("A-01-02")
        ui.waitFor("Put away 375000000000000033?")
        ui.click("Confirm")
        ui.waitFor("Put away from production")
        assertSent("""{"id":"A-01-02"}""")
    }

    @Test
    fun rowSelectAsksBeforeSendingTheRowsKey(): Unit = ComposeDriver().use { ui ->
        open(ui, "Pick SSCC", "WMS_PICK_SSCC", "Choose an order")
        ui.find("Demo Worker")
        ui.click("PK-2001")
        ui.waitFor("The order will be picked by Demo Worker.")
        ui.click("Cancel")
        gone(ui, "Start picking?")
        // Nothing has been posted to this workflow path yet, so the cancelled row choice sent
        // nothing.
        assertEquals(null, server.lastRequest(uri))
        ui.click("PK-2001")
        ui.waitFor("Start picking?")
        ui.click("Confirm")
        ui.waitFor("Pick PK-2001")
        assertSent("""{"id":"21"}""")
    }

    @Test
    fun dataListRefreshesSearchesClearsAndSelects(): Unit = ComposeDriver().use { ui ->
        open(ui, "Receipt", "WMS_RECEIPT", "RC-1001")
        for (shown in listOf("Search receipts", "Warehouse", "Open receipts of Demo Worker", "Colours", "2 of 3 open", "Mineral water 0.5 l"))
            ui.find(shown)
        // pull the list down: a refresh sends the current (empty) filter
        val from = ui.find("RC-1002")
        val (x, y) = from.node.boundsInRoot.center.let { it.x to it.y }
        val t = SystemClock.uptimeMillis()
        // The drag starts at the centre of RC-1002 and uses 22 events 16 ms apart, each 30 px
        // lower: the finger moves 630 px down in 336 ms before lifting.
        for (i in 0..21) {
            val action = when (i) { 0 -> MotionEvent.ACTION_DOWN; 21 -> MotionEvent.ACTION_UP; else -> MotionEvent.ACTION_MOVE }
            val e = MotionEvent.obtain(t, t + i * 16L, action, x, y + i * 30, 0)
            from.root.view.rootView.dispatchTouchEvent(e)
            e.recycle()
            ui.idle(1)
        }
        ui.waitUntil { server.lastRequest(uri) != null }
        assertSent("""{"filterValue":""}""")
        ui.typeText("1002")
        ui.enter()
        gone(ui, "RC-1001")
        assertSent("""{"filterValue":"1002"}""")
        ui.typeText("x")
        // The typed x is never sent. Clear posts {}, which the stub also treats as an empty
        // filter, so RC-1001 comes back.
        ui.click("Clear")
        ui.waitFor("RC-1001")
        assertSent("{}")
        ui.click("RC-1001")
        ui.waitFor("Scan an item of RC-1001")
        // Choosing a receipt posts its id as the number 11, unlike the string keys of the put-away
        // and pick lists.
        assertSent("""{"id":11}""")
    }

    @Test
    fun filterSelectSearchesClearsAndSelects(): Unit = ComposeDriver().use { ui ->
        open(ui, "Item info", "WMS_ITEM_INFO", "Paper towels 2 pcs")
        ui.typeText("water")
        ui.enter()
        gone(ui, "Paper towels 2 pcs")
        assertSent("""{"filterValue":"water"}""")
        ui.click("Clear")
        ui.waitFor("Paper towels 2 pcs")
        assertSent("{}")
        ui.click("Paper towels 2 pcs")
        ui.waitFor("Stock by location")
        assertSent("""{"id":"4750000000042"}""")
    }

    @Test
    fun dataBlocksFilterOnTheDeviceAndSendTheirActions(): Unit = ComposeDriver().use { ui ->
        open(ui, "Pick SSCC", "WMS_PICK_SSCC", "PK-2001")
        ui.click("PK-2001")
        ui.waitFor("Confirm")
        ui.click("Confirm")
        ui.waitFor("Pick PK-2001")
        for (shown in listOf("City Market", "Progress", "A-01-01", "B-01-01")) ui.find(shown)
        // the done line displays no actions
        assertEquals(2, ui.nodes().count { "Pick" in ui.texts(it.node) })
        ui.typeText("biscuit")
        ui.enter()
        gone(ui, "Apple juice 1 l")
        // The search ran on the device: the last post is still the order's id from opening it, not
        // a filterValue.
        assertSent("""{"id":"21"}""")
        ui.click("Pick")
        ui.waitFor("Picked 10 x Oat biscuits 200 g")
        // A block action carries the line's numeric id beside the action name.
        assertSent("""{"actionButtonType":"blockAction","executeAction":true,"selectedAction":"pick","id":2}""")
        ui.typeText("")
        ui.enter()
        ui.waitFor("Apple juice 1 l")
        ui.click("Short")
        ui.waitFor("The missing quantity is reported to the office.")
        ui.find("Short pick")
        ui.click("Confirm")
        ui.waitFor("Short pick reported for Apple juice 1 l")
        assertSent("""{"actionButtonType":"blockAction","executeAction":true,"selectedAction":"short","id":1}""")
    }

    @Test
    fun dataConfirmShowsItsListsAndTheBottomBarConfirms(): Unit = ComposeDriver().use { ui ->
        open(ui, "Item info", "WMS_ITEM_INFO", "Mineral water 0.5 l")
        ui.click("Mineral water 0.5 l")
        ui.waitFor("Stock by location")
        for (shown in listOf("MW-05", "B-01-03", "Total", "144 pcs")) ui.find(shown)
        ui.click("Confirm")
        ui.waitFor("Stock of Mineral water 0.5 l checked")
        assertSent("""{"confirmed":true}""")
    }
}
