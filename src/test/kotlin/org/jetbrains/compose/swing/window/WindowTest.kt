/*
 * Tests the window layer by running application on a background thread. Inside the composition,
 * each window stores itself from LocalWindow into the shared frame reference. The test thread then
 * polls on the EDT with await until Swing reflects the composed state, closes the window with a
 * WINDOW_CLOSING event, and joins the application thread. Cases cover when the application exits,
 * syncing geometry with WindowState and DialogState, focus traversal order, installing and
 * restoring a menu bar and glass pane, and rejecting duplicate declarations.
 */
package org.jetbrains.compose.swing.window

import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import java.awt.Dimension
import java.awt.Point
import java.awt.Window
import java.awt.event.WindowEvent
import java.util.concurrent.atomic.AtomicReference
import javax.swing.JDialog
import javax.swing.JFrame
import javax.swing.JLabel
import javax.swing.JMenu
import javax.swing.JMenuBar
import javax.swing.JPanel
import kotlin.concurrent.thread
import org.jetbrains.compose.swing.components.layout.Column
import org.jetbrains.compose.swing.components.layout.Row
import org.jetbrains.compose.swing.components.text.TextField
import org.jetbrains.compose.swing.core.KeepEnclosingApplicationAlive
import org.jetbrains.compose.swing.modifier.SwingModifier
import org.jetbrains.compose.swing.modifier.appearance.name
import org.jetbrains.compose.swing.modifier.interaction.focusTraversalIndex
import org.jetbrains.compose.swing.modifier.interaction.orderedFocusTraversal
import org.jetbrains.compose.swing.node.MenuNode
import org.jetbrains.compose.swing.node.SwingNode
import org.jetbrains.compose.swing.testing.onEdt
import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Assertions.assertFalse
import org.junit.jupiter.api.Assertions.assertSame
import org.junit.jupiter.api.Assertions.assertTrue
import org.junit.jupiter.api.Test
import org.junit.jupiter.api.assertThrows

class WindowTest {
    /**
     * Written from inside the composition and read from the test thread, hence an AtomicReference.
     */
    private val frame = AtomicReference<Window>()

    /** Runs [content] as an application on its own thread and waits for [frame] to show. */
    private fun launch(content: @Composable ApplicationScope.() -> Unit): Thread =
        thread { application(content) }.also { await { frame.get()?.isShowing == true } }

    /**
     * Polls the condition on the EDT every 20 ms and fails through check with
     * IllegalStateException after 10 seconds.
     */
    private fun await(condition: () -> Boolean) {
        val deadline = System.currentTimeMillis() + 10_000
        while (!onEdt(condition)) {
            check(System.currentTimeMillis() < deadline) { "timed out" }
            Thread.sleep(20)
        }
    }

    private fun close(window: Window) = onEdt { window.dispatchEvent(WindowEvent(window, WindowEvent.WINDOW_CLOSING)) }

    /**
     * Waits up to 10 seconds for application to return, then asserts the thread has ended.
     */
    private fun Thread.awaitEnd() {
        join(10_000)
        assertFalse(isAlive)
    }

    @Test
    fun applicationOpensWindowWithContentAndExitsOnRequest() {
        val app = launch {
            Window(onCloseRequest = ::exitApplication, title = "T") {
                frame.set(LocalWindow.current)
                SwingNode(factory = { JLabel("hi") })
            }
        }
        val f = frame.get() as JFrame
        assertEquals("T", onEdt { f.title })
        assertEquals("hi", onEdt { (f.contentPane.getComponent(0) as JLabel).text })
        // The close request calls exitApplication, so application returns and the frame is
        // disposed, as isDisplayable shows.
        close(f)
        app.awaitEnd()
        assertFalse(onEdt { f.isDisplayable })
    }

    @Test
    fun applicationRunsWhileAWindowOrKeepAliveIsComposed() {
        val open = mutableStateOf(true)
        val keep = mutableStateOf(true)
        val app = launch {
            if (keep.value) KeepEnclosingApplicationAlive()
            if (open.value) Window(onCloseRequest = { open.value = false }) { frame.set(LocalWindow.current) }
        }
        // Closing sets open to false, which removes the window; the keep-alive alone must then
        // hold the application.
        close(frame.get())
        await { !frame.get().isDisplayable }
        // Gives the application 200 ms in which it could exit wrongly before asserting it is still
        // alive.
        Thread.sleep(200)
        assertTrue(app.isAlive)
        // Dropping the last keep-alive, with no window composed, lets application return.
        onEdt { keep.value = false }
        app.awaitEnd()
    }

    @Test
    fun geometryFollowsStateAndTheFramesOwnResizeStays() {
        val state = WindowState(position = WindowPosition.Absolute(100, 80), size = Dimension(300, 200))
        val app = launch { Window(::exitApplication, state) { frame.set(LocalWindow.current) } }
        val f = frame.get()
        await { f.location == Point(100, 80) && f.size == Dimension(300, 200) }
        // A write to state.position moves the frame.
        onEdt { state.position = WindowPosition.Absolute(150, 120) }
        await { f.location == Point(150, 120) }
        onEdt { f.setSize(420, 330) }
        // The frame's own resize is written back into state.size.
        await { state.size == Dimension(420, 330) }
        // The write-back's notification and any reapply it queues have run after these turns.
        repeat(3) { onEdt {} }
        // The new size survived: no reapply restored 300x200, and the position was left unchanged.
        assertEquals(Dimension(420, 330), onEdt { f.size })
        assertEquals(WindowPosition.Absolute(150, 120), state.position)
        close(f)
        app.awaitEnd()
    }

    @Test
    fun dialogFollowsItsStateUnderItsWindow() {
        val dialog = AtomicReference<Window>()
        val state = DialogState(WindowPosition.Absolute(40, 30), Dimension(220, 140))
        val app = launch {
            Window(::exitApplication) {
                frame.set(LocalWindow.current)
                Dialog(onCloseRequest = {}, state = state, title = "D") { dialog.set(LocalWindow.current) }
            }
        }
        await { dialog.get()?.isShowing == true }
        val d = dialog.get() as JDialog
        // The dialog is owned by the window it was declared in.
        assertSame(frame.get(), d.owner)
        assertEquals("D", onEdt { d.title })
        await { d.location == Point(40, 30) && d.size == Dimension(220, 140) }
        // The dialog's own close request does nothing, so the application ends by closing the
        // outer window.
        close(frame.get())
        app.awaitEnd()
    }

    @Test
    fun tabGoesByIndexInAnOrderedContainerAndByLayoutElsewhere() {
        val app = launch {
            Window(::exitApplication) {
                frame.set(LocalWindow.current)
                Column {
                    Row(SwingModifier.orderedFocusTraversal()) {
                        // In the ordered row, o3, o1 and o2 carry indices 0, 1 and 2, and u has
                        // none; the second row has no ordering at all.
                        TextField("", {}, SwingModifier.name("u"))
                        listOf("o1" to 1, "o2" to 2, "o3" to 0).forEach { (name, index) ->
                            TextField("", {}, SwingModifier.name(name).focusTraversalIndex(index))
                        }
                    }
                    Row { listOf("p1", "p2").forEach { TextField("", {}, SwingModifier.name(it)) } }
                }
            }
        }
        val f = frame.get()
        val order = onEdt {
            val policy = f.focusTraversalPolicy
            // Walks the window's traversal policy from its first component, six steps, and
            // collects the names.
            generateSequence(policy.getFirstComponent(f)) { policy.getComponentAfter(f, it) }.take(6).map { it.name }.toList()
        }
        // Indexed fields come first by index (o3, o1, o2), then the unindexed u, then the plain
        // row in layout order.
        assertEquals(listOf("o3", "o1", "o2", "u", "p1", "p2"), order)
        close(f)
        app.awaitEnd()
    }

    @Test
    fun menuBarAndGlassPaneInstallAndPutBackWhatTheyDisplaced() {
        val shown = mutableStateOf(false)
        // This menu bar is set by the test before MenuBar is composed, so it is what the composed
        // one must displace and later restore.
        val menuBar = JMenuBar()
        val app = launch {
            Window(::exitApplication) {
                frame.set(LocalWindow.current)
                if (shown.value) {
                    MenuBar { MenuNode(factory = { JMenu("File") }, update = {}) }
                    GlassPane { SwingNode(factory = { JLabel("over") }) }
                }
            }
        }
        val f = frame.get() as JFrame
        // The frame's original glass pane is captured for the same restore check.
        val glassPane = onEdt { f.glassPane }
        onEdt {
            f.jMenuBar = menuBar
            shown.value = true
        }
        await { f.jMenuBar !== menuBar && f.glassPane !== glassPane }
        onEdt {
            assertEquals("File", f.jMenuBar.getMenu(0).text)
            val glass = f.glassPane as JPanel
            assertTrue(glass.isVisible)
            assertEquals("over", (glass.getComponent(0) as JLabel).text)
        }
        onEdt { shown.value = false }
        await { f.jMenuBar === menuBar && f.glassPane === glassPane }
        // After the restore, the original glass pane is hidden again.
        assertFalse(onEdt { glassPane.isVisible })
        close(f)
        app.awaitEnd()
    }

    @Test
    fun twoDeclarationsInOneWindowFailAndLeaveNeither() {
        // Each declaration is composed twice in the same window, and each must fail.
        val twice = listOf<@Composable WindowScope.() -> Unit>({ MenuBar {} }, { GlassPane {} })
        for (declaration in twice) {
            // Here application runs on the test thread, so the failure propagates out of it.
            val failure = assertThrows<IllegalStateException> {
                application {
                    Window(::exitApplication) {
                        frame.set(LocalWindow.current)
                        declaration()
                        declaration()
                    }
                }
            }
            assertTrue(failure.message!!.startsWith("Two "))
            val f = frame.get() as JFrame
            // The failed pair installs no menu bar and leaves the glass pane hidden.
            assertTrue(onEdt { f.jMenuBar == null && !f.glassPane.isVisible })
        }
    }
}
