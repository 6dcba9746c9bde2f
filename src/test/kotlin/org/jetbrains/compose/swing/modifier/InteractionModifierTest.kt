/*
 * Checks interaction modifiers on real components: focus handling, caret, input verifier, accept,
 * hover and pointer callbacks, button groups, action commands, enabled state, context menus and
 * popup menus. Each test applies a chain through mounted or a SwingNode and fires synthetic events
 * on the event dispatch thread. Callbacks are recorded in calls so their order can be compared,
 * and removing the chain must stop every callback and restore the component. The popup tests find
 * the open menu through the MenuSelectionManager path rather than through the component.
 */
package org.jetbrains.compose.swing.modifier

import androidx.compose.runtime.mutableStateOf
import java.awt.Component
import java.awt.event.MouseEvent
import javax.swing.ButtonGroup
import javax.swing.JButton
import javax.swing.JMenuItem
import javax.swing.JPopupMenu
import javax.swing.JTextField
import javax.swing.MenuSelectionManager
import javax.swing.text.DefaultCaret
import org.jetbrains.compose.swing.components.MenuItem
import org.jetbrains.compose.swing.modifier.interaction.*
import org.jetbrains.compose.swing.node.MenuNode
import org.jetbrains.compose.swing.node.SwingNode
import org.jetbrains.compose.swing.testing.mount
import org.jetbrains.compose.swing.testing.onEdt
import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Assertions.assertFalse
import org.junit.jupiter.api.Assertions.assertNotSame
import org.junit.jupiter.api.Assertions.assertNull
import org.junit.jupiter.api.Assertions.assertSame
import org.junit.jupiter.api.Assertions.assertTrue
import org.junit.jupiter.api.Test

class InteractionModifierTest {
    // Counts focus requests, which Xvfb may not grant.
    private class Field : JTextField("hello") {
        /**
         * Incremented on each focus request, both by initialFocus at mount and by the focus
         * requester.
         */
        var requests = 0
        /**
         * Always grants the request, so the counts do not depend on whether the window can take
         * focus.
         */
        override fun requestFocusInWindow(): Boolean = true.also { requests++ }
    }

    /**
     * JUnit Jupiter creates a fresh instance per test method by default, so each test starts with
     * an empty list.
     */
    private val calls = mutableListOf<String>()

    /**
     * Fires a synthetic event at (4, 4) with one click and button 3; trigger marks it as the popup
     * trigger.
     */
    private fun mouse(c: Component, id: Int, trigger: Boolean = false) =
        c.dispatchEvent(MouseEvent(c, id, 0L, 0, 4, 4, 1, trigger, MouseEvent.BUTTON3))

    /**
     * The popup is taken as the single element of the selection path; an empty or longer path
     * gives null.
     */
    private fun openPopup() = MenuSelectionManager.defaultManager().selectedPath.singleOrNull() as JPopupMenu?

    @Test
    fun `text field interaction applies and undoes`() {
        val field = Field()
        val requester = FocusRequester()
        val caret = DefaultCaret()
        // The original caret sits at position 3 before mounting; the replacement caret is later
        // expected at dot 3 too.
        val original = onEdt { field.caretPosition = 3; field.caret }
        val mod = mutableStateOf<SwingModifier>(
            SwingModifier.focusable(false).focusAccelerator('X').inputVerifier { false }
                .initialFocus().focusRequester(requester).caret(caret).onAccept { calls += "accept" }
                .onHover({ calls += "enter" }, { calls += "exit" }).onPointerEvent(onPress = { calls += "press" }, onClick = { calls += "click" })
        )
        mounted(field, mod).use { m ->
            onEdt {
                // initialFocus has asked for focus once at mount.
                assertEquals(1, field.requests)
                // While attached, the requester forwards to the field, whose override answers true
                // and raises the count to 2.
                assertTrue(requester.requestFocus())
                assertEquals(listOf(false, 'X', false), listOf(field.isFocusable, field.focusAccelerator, field.inputVerifier.verify(field)))
                assertSame(caret, field.caret)
                assertEquals(3, caret.dot)
                // postActionEvent fires onAccept; the four mouse events then fire enter, exit,
                // press and click in that order.
                field.postActionEvent()
                listOf(MouseEvent.MOUSE_ENTERED, MouseEvent.MOUSE_EXITED, MouseEvent.MOUSE_PRESSED, MouseEvent.MOUSE_CLICKED).forEach { mouse(field, it) }
            }
            assertEquals(listOf("accept", "enter", "exit", "press", "click"), calls)
            m.apply(mod, SwingModifier)
            onEdt {
                // Once removed, the requester answers false without a request reaching the field,
                // so the count stays 2.
                assertFalse(requester.requestFocus())
                // Char zero is the default for no accelerator; focusable and the verifier are back
                // to their defaults as well.
                assertEquals(listOf(true, '\u0000', null), listOf(field.isFocusable, field.focusAccelerator, field.inputVerifier))
                assertSame(original, field.caret)
                // Neither accept nor hover fires after removal, so calls stays at five.
                field.postActionEvent()
                mouse(field, MouseEvent.MOUSE_ENTERED)
            }
            assertEquals(5, calls.size)
            assertEquals(2, field.requests)
        }
    }

    @Test
    fun `button group, action command and enabled leave with the node`() {
        val button = JButton("b")
        val group = ButtonGroup()
        val show = mutableStateOf(true)
        mount {
            // The node exists only while show is true, so flipping it removes the node and its
            // modifier from the composition.
            if (show.value) SwingNode<Component>(factory = { button }, update = { applyModifier(SwingModifier.buttonGroup(group).actionCommand("cmd").enabled(false)) })
        }.use { m ->
            onEdt { assertEquals(listOf(1, "cmd", false), listOf(group.buttonCount, button.actionCommand, button.isEnabled)) }
            onEdt { show.value = false }
            m.awaitIdle()
            // The model's command is read because JButton's getActionCommand falls back to the
            // button text when none is set.
            onEdt { assertEquals(listOf(0, null, true), listOf(group.buttonCount, button.model.actionCommand, button.isEnabled)) }
        }
    }

    @Test
    fun `context menu opens on the popup trigger with composed content`() {
        val button = JButton("b")
        mount {
            // Built inside the composition because its menu content is composable.
            val mod = SwingModifier.contextMenu(onOpen = { calls += "open" }, onClose = { calls += "close" }) {
                MenuItem("Cut", onClick = { calls += "cut" })
            }
            SwingNode<Component>(factory = { button }, update = { applyModifier(mod) })
        }.use {
            onEdt {
                // A press marked as popup trigger opens the menu with the button as invoker and
                // fires onOpen.
                mouse(button, MouseEvent.MOUSE_PRESSED, trigger = true)
                val popup = openPopup()!!
                assertSame(button, popup.invoker)
                val cut = popup.getComponent(0) as JMenuItem
                assertEquals("Cut", cut.text)
                // A real click's order: the popup hides first, then the item fires.
                MenuSelectionManager.defaultManager().clearSelectedPath()
                // With the menu already closed, the click fires cut after close.
                cut.doClick(0)
                // A release marked as trigger opens the menu again and records a second open;
                // clearing the path then closes it.
                mouse(button, MouseEvent.MOUSE_RELEASED, trigger = true)
                assertNotSame(popup, openPopup())
                MenuSelectionManager.defaultManager().clearSelectedPath()
            }
            // Open and close come from the first menu, cut from the item, then open and close from
            // the second.
            assertEquals(listOf("open", "close", "cut", "open", "close"), calls)
        }
    }

    @Test
    fun `popup menu follows expanded and reports only the user's dismissal`() {
        val button = JButton("b")
        val expanded = mutableStateOf(false)
        mount {
            // The menu shows while expanded is true; onDismiss writes false back.
            val mod = SwingModifier.popupMenu(expanded.value, onDismiss = { calls += "dismiss"; expanded.value = false }) {
                MenuNode(factory = { JMenuItem("Paste") }, update = {})
            }
            SwingNode<Component>(factory = { button }, update = { applyModifier(mod) })
        }.use { m ->
            assertNull(onEdt { openPopup() })
            onEdt { expanded.value = true }
            m.awaitIdle()
            onEdt {
                assertEquals("Paste", (openPopup()!!.getComponent(0) as JMenuItem).text)
                // Clearing the selection path stands for the user dismissing the menu, which fires
                // onDismiss once.
                MenuSelectionManager.defaultManager().clearSelectedPath()
            }
            m.awaitIdle()
            assertEquals(listOf("dismiss"), calls)
            onEdt { expanded.value = true }
            m.awaitIdle()
            // Closing by state rather than by the user must not call onDismiss, so calls still
            // holds one entry.
            onEdt { assertTrue(openPopup()!!.isVisible); expanded.value = false }
            m.awaitIdle()
            assertNull(onEdt { openPopup() })
            assertEquals(listOf("dismiss"), calls)
        }
    }
}
