/*
 * Hosts composed menus in a JMenuBar and checks menu items, accelerators, check and radio items,
 * radio groups, and cleanup when the host goes away. mountMenu starts the menu host from inside an
 * ordinary mount and hands it that composition's context, so the menu content follows the same
 * state. The host is disposed when the mount closes. Items are reached by position through the
 * first menu's popup. click waits for the composition before reading selection, so a test sees
 * whether a toggle was kept or put back.
 */
package org.jetbrains.compose.swing.components

import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.rememberCompositionContext
import java.awt.event.ActionListener
import javax.swing.JMenu
import javax.swing.JMenuBar
import javax.swing.JMenuItem
import javax.swing.JPopupMenu
import javax.swing.KeyStroke
import org.jetbrains.compose.swing.setContentAsMenuInteropHost
import org.jetbrains.compose.swing.testing.Mounted
import org.jetbrains.compose.swing.testing.mount
import org.jetbrains.compose.swing.testing.onEdt
import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Assertions.assertTrue
import org.junit.jupiter.api.Test

class MenuTest {
    /**
     * A fresh bar for each test, since JUnit creates a new test instance per method by default.
     * The last test adds its own menu to the bar before mounting.
     */
    private val bar = JMenuBar()

    private fun mountMenu(content: @Composable () -> Unit): Mounted = mount {
        // The context of the enclosing composition, so content declared for the bar is driven by
        // the same recomposition.
        val parent = rememberCompositionContext()
        DisposableEffect(Unit) {
            // Disposing this handle is what removes the composed menus from the bar, as the last
            // test checks.
            val handle = setContentAsMenuInteropHost(bar, parent, content)
            onDispose { handle.dispose() }
        }
    }

    /**
     * Indexes count separators too: in the first test, index 4 is the separator and the two
     * listener items sit at 5 and 6.
     */
    private fun item(index: Int): JMenuItem = onEdt { (bar.getMenu(0).popupMenu.getComponent(index) as JMenuItem) }

    /** Clicks the item at [index] and tells whether it is selected once the composition settled. */
    private fun Mounted.click(index: Int): Boolean {
        act { item(index).doClick(0) }
        return onEdt { item(index).isSelected }
    }

    @Test
    fun menuItemsClickAndFollowDeclarations() {
        val events = mutableListOf<String>()
        val text = mutableStateOf("Open")
        val checked = mutableStateOf(false)
        val radio = mutableStateOf(false)
        mountMenu {
            Menu("File") {
                MenuItem(text.value, onClick = { events += "open" }, accelerator = KeyStroke.getKeyStroke("ctrl O"))
                MenuItem("Save", ActionListener { events += it.actionCommand })
                CheckBoxMenuItem("Wrap", checked.value, { checked.value = it })
                RadioButtonMenuItem("Big", radio.value, { radio.value = it })
                MenuSeparator()
                CheckBoxMenuItem("Kept", false, ActionListener { events += "kept" })
                RadioButtonMenuItem("Pinned", true, ActionListener { events += "pinned" })
            }
        }.use { m ->
            assertEquals("File", onEdt { bar.getMenu(0).text })
            m.act { text.value = "Open…" }
            // A KeyStroke for "ctrl O" prints as "ctrl pressed O".
            assertEquals(listOf("Open…", "ctrl pressed O"), onEdt { listOf(item(0).text, item(0).accelerator.toString()) })
            m.click(0)
            m.click(1)
            // The check item toggles on and its callback writes true into checked, so it stays on.
            assertEquals(true, m.click(2))
            assertEquals(true, m.click(3))
            assertEquals(true to true, checked.value to radio.value)
            m.act { checked.value = false; radio.value = false }
            assertEquals(false to false, onEdt { item(2).isSelected to item(3).isSelected })
            assertTrue(onEdt { bar.getMenu(0).popupMenu.getComponent(4) is JPopupMenu.Separator })
            // The listener hears the click, and the declared state is put back.
            assertEquals(false, m.click(5))
            // The pinned item is declared true, so whatever the click toggled, it ends up selected
            // again.
            assertEquals(true, m.click(6))
            // "Save" comes from the item's action command, which defaults to its text.
            assertEquals(listOf("open", "Save", "kept", "pinned"), events)
        }
    }

    @Test
    fun radioButtonMenuGroupSelectsOneByIndex() {
        val selected = mutableStateOf(0)
        mountMenu {
            Menu("View") {
                RadioButtonMenuGroup(selected.value, { selected.value = it }) {
                    option("A")
                    option("B")
                }
            }
        }.use { m ->
            assertEquals(true, m.click(1))
            // Clicking the second option reports its index, 1, and the group then deselects the
            // first.
            assertEquals(1, selected.value)
            assertEquals(false, onEdt { item(0).isSelected })
            m.act { selected.value = 0 }
            assertEquals(true to false, onEdt { item(0).isSelected to item(1).isSelected })
        }
    }

    @Test
    fun disposingTheHostLeavesTheCallersOwnMenus() {
        // Reads the titles of the bar's menus in order. Every component on the bar is assumed to
        // be a JMenu.
        val menus = { onEdt { bar.components.map { (it as JMenu).text } } }
        val help = mutableStateOf(true)
        onEdt { bar.add(JMenu("Mine")) }
        mountMenu {
            Menu("File") {}
            if (help.value) Menu("Help") {}
        }.use { m ->
            assertEquals(listOf("File", "Help", "Mine"), menus())
            // Help leaves the bar here, while the mount is still open.
            m.act { help.value = false }
        }
        // Once use has closed the mount, the composed File menu is gone too, while the caller's
        // own "Mine" stays.
        assertEquals(listOf("Mine"), menus())
    }
}
