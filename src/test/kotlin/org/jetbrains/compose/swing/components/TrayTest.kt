package org.jetbrains.compose.swing.components

import java.awt.SystemTray
import java.awt.event.ActionEvent
import java.awt.event.MouseEvent
import java.awt.image.BufferedImage
import javax.swing.JMenuItem
import javax.swing.JPanel
import javax.swing.JPopupMenu
import javax.swing.MenuSelectionManager
import org.jetbrains.compose.swing.testing.mount
import org.jetbrains.compose.swing.testing.onEdt
import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Assertions.assertTrue
import org.junit.jupiter.api.Test

// Needs a system-tray host on the display, such as trayer under Xvfb.
class TrayTest {
    @Test
    fun trayAddsIconFiresActionAndOpensComposedMenu() {
        // Fails rather than skips, so a display without a tray host shows up as a failure.
        assertTrue(SystemTray.isSupported(), "no system tray: start a tray host such as trayer")
        val events = mutableListOf<String>()
        mount {
            Tray(BufferedImage(16, 16, BufferedImage.TYPE_INT_ARGB), { events += "action" }, tooltip = "tip") {
                MenuItem("Quit", onClick = { events += "quit" })
            }
        }.use { m ->
            val icon = onEdt { SystemTray.getSystemTray().trayIcons.single { it.toolTip == "tip" } }
            m.act { icon.actionListeners.forEach { it.actionPerformed(ActionEvent(icon, ActionEvent.ACTION_PERFORMED, "")) } }
            // The platform reports the popup trigger on press or on release; the tray listens to both.
            val press = MouseEvent(JPanel(), MouseEvent.MOUSE_PRESSED, 0, 0, 20, 20, 1, true, MouseEvent.BUTTON3)
            // MouseEvent needs a Component source, so it is built on a throwaway panel and then
            // pointed at the icon.
            press.setSource(icon)
            m.act { icon.mouseListeners.forEach { it.mousePressed(press) } }
            // The open popup is found through the menu selection path, whose first element is the
            // popup itself.
            val popup = onEdt { MenuSelectionManager.defaultManager().selectedPath.first() as JPopupMenu }
            assertTrue(onEdt { popup.isVisible })
            // A real click hides the popup first, then fires the item; the composition goes after.
            val quit = onEdt { popup.getComponent(0) as JMenuItem }
            m.act { MenuSelectionManager.defaultManager().clearSelectedPath(); quit.doClick(0) }
            assertEquals(listOf("action", "quit"), events)
            // Once the item has fired, the popup is emptied.
            assertEquals(0, onEdt { popup.componentCount })
        }
        // Leaving use removes the icon from the tray.
        assertEquals(0, onEdt { SystemTray.getSystemTray().trayIcons.size })
    }
}
