/*
 * Drives the app's Compose screens from Robolectric tests without the compose ui-test library. The
 * init block records each Compose view root as it is created and pauses the choreographer, so time
 * moves only when idle() steps the main looper 16 ms at a time and lays out every attached root.
 * Lookups walk the semantics tree of every attached root and match a label against text, editable
 * text, content description or test tag. click() turns a match into DOWN and UP touch events,
 * while typeText() and enter() invoke the field's semantics actions. close() must come last,
 * because it tears the test app down before it unregisters the callback.
 */
package net.raltevo

import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Looper
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.compose.ui.text.AnnotatedString
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowChoreographer
import java.io.File
import java.time.Duration

/**
 * A small stand-in for compose ui-test (not served here): tracks every Compose root (activity,
 * popups, dialogs), reads the merged semantics tree, taps with real touch events and types through
 * the semantics text actions. Network answers arrive on other threads, so [waitFor] runs the main
 * looper until a text shows.
 */
class ComposeDriver : AutoCloseable {
    /**
     * Every view root created since this driver started, in creation order. Detached roots stay in
     * the list and are filtered out on each read.
     */
    private val roots = mutableListOf<ViewRootForTest>()

    init {
        // Set before any activity launches, so the roots of all windows, popups and dialogs
        // included, are recorded.
        ViewRootForTest.onViewCreatedCallback = { roots += it }
        // Paused: one frame per frame delay, so animations can't keep idleFor() busy forever.
        ShadowChoreographer.setPaused(true)
        ShadowChoreographer.setFrameDelay(Duration.ofMillis(16))
    }

    override fun close() {
        // Compose's UI dispatcher is static: a frame it still waits for would be lost with this
        // test's looper queue and leave it stuck for the next test.
        TestApp.close()
        // Runs frames after teardown, so work still queued by the closed activities finishes while
        // the callback is still set.
        idle()
        ViewRootForTest.onViewCreatedCallback = null
    }

    /** Runs the main looper for [frames] frames of 16 ms (recomposition, layout, animations). */
    fun idle(frames: Int = 20) = repeat(frames) {
        try {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16))
            // Lays out after each frame, so the bounds and text read from semantics match what
            // that frame produced.
            layout()
        } catch (e: NullPointerException) {
            // Activity.recreate(): with the choreographer paused, the new window's view root
            // attaches only at the next frame, after Robolectric asked for it to give it focus.
            // The new activity is resumed and visible by then; the next frame draws it.
            if (e.stackTrace.none { it.methodName == "recreate" }) throw e
        }
    }

    /** Runs the main looper, and lets real time pass for other threads, until [condition] holds. */
    fun waitUntil(timeoutMs: Long = 10_000, what: () -> String = { "condition" }, condition: () -> Boolean) {
        // The timeout is wall-clock time, not looper time. Each round advances the looper by two
        // frames (32 ms), then sleeps 10 ms of real time so server threads can answer.
        val end = System.currentTimeMillis() + timeoutMs
        while (true) {
            idle(2)
            if (condition()) return
            // On timeout it lists every text shown, so the failure says what was on screen
            // instead.
            check(System.currentTimeMillis() < end) { "timed out waiting for ${what()}; seen: " + dump() }
            Thread.sleep(10)
        }
    }

    fun waitFor(label: String, timeoutMs: Long = 10_000) = waitUntil(timeoutMs, { "\"$label\"" }) { exists(label) }

    data class Found(val root: ViewRootForTest, val node: SemanticsNode)

    /**
     * Pre-order walk of each attached root, with roots in creation order, so nodes of later popups
     * and dialogs come after the activity's own.
     */
    fun nodes(): List<Found> = roots.filter { it.view.isAttachedToWindow }.flatMap { root ->
        val out = mutableListOf<Found>()
        fun walk(n: SemanticsNode) { out += Found(root, n); n.children.forEach(::walk) }
        walk(root.semanticsOwner.rootSemanticsNode)
        out
    }

    /**
     * Text entries come first, then editable text, then content descriptions. A tile with a label,
     * a counter and an icon described as "" reads as [label, counter, ""].
     */
    fun texts(n: SemanticsNode): List<String> =
        (n.config.getOrNull(SemanticsProperties.Text)?.map { it.text } ?: emptyList()) +
            listOfNotNull(n.config.getOrNull(SemanticsProperties.EditableText)?.text) +
            (n.config.getOrNull(SemanticsProperties.ContentDescription) ?: emptyList())

    fun find(label: String): Found = findOrNull(label) ?: error("no node shows \"$label\"; seen: " + dump())
    /** The last node showing [label]; one on the screen before one off it (a closed drawer's). */
    fun findOrNull(label: String): Found? = nodes().filter { f ->
        texts(f.node).any { it == label } || f.node.config.getOrNull(SemanticsProperties.TestTag) == label
    }.let { found -> found.lastOrNull { onScreen(it) } ?: found.lastOrNull() }

    /**
     * A node counts as on screen when the centre of its bounds lies inside its root view, even if
     * part of it is cut off at the edge.
     */
    private fun onScreen(f: Found) = f.node.boundsInRoot.center.let { c ->
        c.x >= 0 && c.y >= 0 && c.x < f.root.view.width && c.y < f.root.view.height
    }
    fun exists(label: String) = findOrNull(label) != null
    /**
     * Throws through find() when no node shows the label. A node without the Disabled property
     * counts as enabled.
     */
    fun isEnabled(label: String) = find(label).node.config.getOrNull(SemanticsProperties.Disabled) == null
    fun dump(): String = nodes().map { texts(it.node) }.filter { it.isNotEmpty() }.toString()

    /** A tap at the centre of the node, as touch events sent to its window. */
    fun click(label: String) {
        // Recorded before the node is looked up, so focused() can fall back to the field tapped by
        // this label when the tap gives no focus.
        lastTapped = label
        // taps are ignored while the NavHost still moves between two screens (700 ms)
        idle(45)
        clickNode(find(label))
    }

    fun clickNode(found: Found) {
        val (root, node) = found
        // Bounds are in root coordinates, which is what the root view's dispatchTouchEvent
        // expects.
        val c = node.boundsInRoot.center
        val t = SystemClock.uptimeMillis()
        for (action in listOf(MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP)) {
            // Both events share the down time t, and UP carries event time t + 50, so the pair
            // reads as a 50 ms tap.
            val ev = MotionEvent.obtain(t, t + if (action == MotionEvent.ACTION_UP) 50 else 0, action, c.x, c.y, 0)
            // through the window's root, as the system does (a recreated activity's Compose view
            // ignores touches sent to it directly)
            root.view.rootView.dispatchTouchEvent(ev)
            ev.recycle()
            // Two frames between DOWN and UP let the press state settle before the release.
            idle(2)
        }
        idle()
    }

    private var lastTapped: String? = null

    /**
     * Any node that accepts SetText counts as a text field.
     */
    private fun editable(f: Found) = f.node.config.getOrNull(SemanticsActions.SetText) != null

    /**
     * The text field that has the focus; the host's window has none, so else the field tapped
     * last, or the only field on the screen.
     */
    fun focused(): Found? = nodes().filter(::editable).let { fields ->
        fields.lastOrNull { it.node.config.getOrNull(SemanticsProperties.Focused) == true }
            ?: lastTapped?.let { label -> fields.lastOrNull { f -> texts(f.node).contains(label) } }
            ?: fields.singleOrNull()
    }

    /** Replaces the text of the focused field (or of the field showing [label]). */
    fun typeText(text: String, label: String? = null) {
        // With a label the field is looked up by it. Without one it takes the focused field, or
        // fails listing what is shown.
        val node = (if (label != null) find(label) else focused() ?: error("no focused text field; seen: " + dump())).node
        val set = node.config.getOrNull(SemanticsActions.SetText)?.action
        // The check fails if SetText is missing or returns false.
        check(set?.invoke(AnnotatedString(text)) == true) { "cannot type into ${label ?: "the focused field"}" }
        idle()
    }

    /** The keyboard's action key (Done, Next, Search...) on the focused field. */
    fun enter() {
        val node = (focused() ?: error("no focused text field; seen: " + dump())).node
        // The field's own IME action decides what happens. A field without one fails here.
        check(node.config.getOrNull(SemanticsActions.OnImeAction)?.action?.invoke() == true) { "no IME action" }
        idle()
    }

    /** Draws a window's root view into a bitmap and writes it as PNG. */
    fun screenshot(view: View, file: File) {
        // The view must already be laid out, because a zero width or height makes createBitmap
        // throw.
        val bmp = Bitmap.createBitmap(view.width, view.height, Bitmap.Config.ARGB_8888)
        view.draw(Canvas(bmp))
        // Creates the target folder when it is missing.
        file.parentFile?.mkdirs()
        file.outputStream().use { bmp.compress(Bitmap.CompressFormat.PNG, 100, it) }
    }

    /**
     * Measures and lays out every Compose root now. The host draws no frames, and Compose lays out
     * a change that keeps the view's size (new text in a field, an icon appearing in it) only when
     * it draws, so until then the tree keeps the old bounds and text layout.
     */
    fun layout() = roots.filter { it.view.isAttachedToWindow }.forEach { it.measureAndLayoutForTest() }
}
