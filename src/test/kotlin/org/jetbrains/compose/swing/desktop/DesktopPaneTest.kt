/*
 * Checks layered and desktop panes built from compositions. It covers layers taken from the layer
 * modifier, internal frames placed by their bounds, frames closed through onClose, and a frame
 * state object. The user's moves update that state object, and changing it moves the frame. Most
 * changes are made on the EDT and followed by awaitIdle before reading. The frame helper assumes
 * the desktop pane is the root's first child and holds exactly one frame. Internal frame events
 * are checked by their ids, in the order the listener heard them.
 */
package org.jetbrains.compose.swing.desktop

import androidx.compose.runtime.mutableStateOf
import java.awt.Rectangle
import javax.swing.JButton
import javax.swing.JDesktopPane
import javax.swing.JInternalFrame
import javax.swing.JLayeredPane
import javax.swing.event.InternalFrameAdapter
import javax.swing.event.InternalFrameEvent
import org.jetbrains.compose.swing.components.button.Button
import org.jetbrains.compose.swing.components.desktop.DesktopPane
import org.jetbrains.compose.swing.components.desktop.InternalFrameControls
import org.jetbrains.compose.swing.components.desktop.InternalFrameState
import org.jetbrains.compose.swing.components.desktop.LayeredPane
import org.jetbrains.compose.swing.modifier.SwingModifier
import org.jetbrains.compose.swing.modifier.listener.actionListener
import org.jetbrains.compose.swing.testing.Mounted
import org.jetbrains.compose.swing.testing.mount
import org.jetbrains.compose.swing.testing.onEdt
import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Test

class DesktopPaneTest {
    @Test
    fun layeredPanePutsChildrenOnTheirLayers() {
        var clicks = 0
        mount {
            LayeredPane {
                // The layer modifier sets the child's layer in the JLayeredPane.
                Button("low", {}, SwingModifier.layer(1))
                Button("high", {}, SwingModifier.actionListener { clicks++ }.layer(5))
            }
        }.use { m ->
            val pane = onEdt { m.root.getComponent(0) as JLayeredPane }
            // Maps each button's text to its layer, read on the EDT.
            val layers = onEdt { pane.components.associate { (it as JButton).text to pane.getLayer(it) } }
            assertEquals(mapOf("low" to 1, "high" to 5), layers)
            // The caller's chain is applied once, so its listener hears a click once.
            onEdt { (pane.components.first { (it as JButton).text == "high" } as JButton).doClick(0) }
            m.awaitIdle()
            assertEquals(1, clicks)
        }
    }

    /**
     * single fails unless the desktop holds exactly one frame.
     */
    private fun Mounted.frame() = onEdt { (root.getComponent(0) as JDesktopPane).allFrames.single() }

    @Test
    fun frameIsPlacedByBoundsAndClosedThroughOnClose() {
        val open = mutableStateOf(true)
        mount {
            DesktopPane {
                if (open.value) {
                    // onClose is the only way out: setting open to false drops the frame from the
                    // composition.
                    InternalFrame("a", Rectangle(10, 20, 200, 100), onClose = { open.value = false }) {
                        Button("inside", {})
                    }
                }
            }
        }.use { m ->
            val frame = m.frame()
            assertEquals(Rectangle(10, 20, 200, 100), onEdt { frame.bounds })
            assertEquals("a", onEdt { frame.title })
            assertEquals("inside", onEdt { (frame.contentPane.getComponent(0) as JButton).text })
            // Closed from its icon, the frame leaves nothing behind.
            onEdt {
                frame.isIcon = true
                // The default close action calls onClose, which removes the frame from the
                // composition even while it is iconified.
                frame.doDefaultCloseAction()
            }
            m.awaitIdle()
            // Zero components means neither the frame nor its desktop icon is left on the pane.
            assertEquals(0, onEdt { (m.root.getComponent(0) as JDesktopPane).componentCount })
        }
    }

    @Test
    fun frameStateFollowsTheUserAndTheFrameFollowsTheState() {
        // Starts iconified, with 150 by 100 bounds at the origin.
        val state = InternalFrameState(Rectangle(0, 0, 150, 100), iconified = true)
        // All four controls are enabled so the test can maximize and iconify the frame.
        val controls = InternalFrameControls(closable = true, resizable = true, maximizable = true, iconifiable = true)
        mount {
            DesktopPane { InternalFrame("s", state, onClose = {}, controls = controls) {} }
        }.use { m ->
            m.awaitIdle()
            val frame = m.frame()
            // Applies a change as the user would, on the EDT, then waits for the state to catch
            // up.
            fun user(change: JInternalFrame.() -> Unit) {
                onEdt { frame.change() }
                m.awaitIdle()
            }
            // Iconified once on the desktop: the icon stands there instead of the frame.
            assertEquals(m.root.getComponent(0), onEdt { frame.desktopIcon.parent })
            user { isIcon = false }
            assertEquals(false, state.iconified)
            user { setLocation(30, 40) }
            // Moving keeps the size and writes the new location into the state's bounds.
            assertEquals(Rectangle(30, 40, 150, 100), state.bounds)
            user { isMaximum = true }
            assertEquals(true, state.maximized)
            onEdt {
                // Both fields are written from the program side, in one EDT task. The frame is
                // expected to follow both after the wait.
                state.maximized = false
                state.bounds = Rectangle(5, 6, 120, 80)
            }
            m.awaitIdle()
            assertEquals(false, onEdt { frame.isMaximum })
            assertEquals(Rectangle(5, 6, 120, 80), onEdt { frame.bounds })
            user { isIcon = true }
            assertEquals(true, state.iconified)
        }
    }

    @Test
    fun listenerHearsTheFrameOpenedThenActivatedThenClosing() {
        val heard = mutableListOf<Int>()
        // Records the event id for the three overridden callbacks only. The adapter's other
        // callbacks do nothing.
        val listener = object : InternalFrameAdapter() {
            override fun internalFrameOpened(e: InternalFrameEvent) { heard += e.id }
            override fun internalFrameActivated(e: InternalFrameEvent) { heard += e.id }
            override fun internalFrameClosing(e: InternalFrameEvent) { heard += e.id }
        }
        mount {
            DesktopPane { InternalFrame("l", Rectangle(0, 0, 100, 80), listener) {} }
        }.use { m ->
            onEdt {
                // Selecting activates the frame and closing asks to close it. The expected order
                // puts opened ahead of both.
                m.frame().isSelected = true
                m.frame().doDefaultCloseAction()
            }
            m.awaitIdle()
            assertEquals(
                listOf(InternalFrameEvent.INTERNAL_FRAME_OPENED, InternalFrameEvent.INTERNAL_FRAME_ACTIVATED, InternalFrameEvent.INTERNAL_FRAME_CLOSING),
                heard,
            )
        }
    }

    @Test
    fun frameDeclaredIconifiedLeavesTheNextFrameSelectable() {
        val state = InternalFrameState(Rectangle(0, 0, 100, 80), iconified = true)
        mount {
            DesktopPane {
                InternalFrame("icon", state, onClose = {}) {}
                InternalFrame("next", Rectangle(0, 0, 100, 80), onClose = {}) {}
            }
        }.use { m ->
            m.awaitIdle()
            val desktop = onEdt { m.root.getComponent(0) as JDesktopPane }
            // Sorted by title, so "icon" comes first and "next" second.
            val (icon, next) = onEdt { desktop.allFrames.sortedBy { it.title } }
            assertEquals(desktop, onEdt { icon.desktopIcon.parent })
            assertEquals(true, state.iconified)
            // Selecting the second frame must work while the first stands as an icon.
            onEdt { next.isSelected = true }
            assertEquals(true, onEdt { next.isShowing && next.isSelected })
        }
    }
}
