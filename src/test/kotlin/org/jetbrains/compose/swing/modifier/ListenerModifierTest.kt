/*
 * Checks listener modifiers: each one adds its listener while it is in the chain and removes it
 * when the chain drops it. mounted and apply come from the appearance test in this package. Each
 * test mounts one component, fires events on the event dispatch thread and records callback names
 * in calls.
 */
package org.jetbrains.compose.swing.modifier

import androidx.compose.runtime.mutableStateOf
import java.awt.event.ActionListener
import javax.swing.JButton
import javax.swing.JTextField
import javax.swing.JTree
import javax.swing.event.DocumentEvent
import javax.swing.event.DocumentListener
import javax.swing.text.PlainDocument
import org.jetbrains.compose.swing.modifier.listener.*
import org.jetbrains.compose.swing.testing.onEdt
import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Assertions.assertFalse
import org.junit.jupiter.api.Assertions.assertThrows
import org.junit.jupiter.api.Assertions.assertTrue
import org.junit.jupiter.api.Test

class ListenerModifierTest {
    private val calls = mutableListOf<String>()

    @Test
    fun `action listeners add up and leave`() {
        val button = JButton("b")
        // Counts the listeners the button has of its own, so only the modifier's share is checked
        // later.
        val own = onEdt { button.actionListeners.size }
        val mod = mutableStateOf<SwingModifier>(
            SwingModifier.actionListener(ActionListener { calls += "a" }).actionListener(ActionListener { calls += "b" })
                .actionListener { calls += "c" }
        )
        mounted(button, mod).use { m ->
            onEdt { button.doClick(0) }
            // A set, because the order in which the three listeners fire is not asserted.
            assertEquals(setOf("a", "b", "c"), calls.toSet())
            m.apply(mod, SwingModifier.actionListener { calls += "d" })
            onEdt { button.doClick(0) }
            // The first click recorded three entries; after replacing the chain only d fires.
            assertEquals(listOf("d"), calls.drop(3))
            // The three earlier listeners are gone and only d's remains beside the button's own.
            assertEquals(own + 1, onEdt { button.actionListeners.size })
        }
    }

    @Test
    fun `document listener follows a replaced document and leaves`() {
        val field = JTextField()
        val first = field.document
        val listener = object : DocumentListener {
            override fun insertUpdate(e: DocumentEvent) { calls += "insert" }
            override fun removeUpdate(e: DocumentEvent) { calls += "remove" }
            override fun changedUpdate(e: DocumentEvent) { calls += "change" }
        }
        val mod = mutableStateOf<SwingModifier>(SwingModifier.documentListener(listener))
        mounted(field, mod).use { m ->
            val second = PlainDocument()
            onEdt {
                // Inserting into the first document records insert.
                first.insertString(0, "ab", null)
                field.document = second
                // Changes on the replaced document reach no one; the listener has moved to second,
                // which reports insert and then remove.
                first.remove(0, 1)
                second.insertString(0, "x", null)
                second.remove(0, 1)
            }
            assertEquals(listOf("insert", "insert", "remove"), calls)
            m.apply(mod, SwingModifier)
            onEdt { second.insertString(0, "y", null) }
            // After removal the insert into second is not recorded.
            assertEquals(3, calls.size)
        }
    }

    @Test
    fun `tree selection callback is replaced without registering again`() {
        val tree = JTree()
        val mod = mutableStateOf<SwingModifier>(SwingModifier.treeSelectionListener { calls += "one" })
        mounted(tree, mod).use { m ->
            val registered = onEdt { tree.setSelectionRow(1); tree.treeSelectionListeners.size }
            m.apply(mod, SwingModifier.treeSelectionListener { calls += "two" })
            onEdt {
                tree.setSelectionRow(2)
                // The new callback reuses the registered listener, so the count does not grow.
                assertEquals(registered, tree.treeSelectionListeners.size)
            }
            assertEquals(listOf("one", "two"), calls)
            m.apply(mod, SwingModifier)
            // Removing the modifier drops exactly one listener.
            assertEquals(registered - 1, onEdt { tree.treeSelectionListeners.size })
        }
    }

    @Test
    fun `tree will-expand answers veto until they leave`() {
        // With neither callback given, the call throws.
        assertThrows(IllegalArgumentException::class.java) { SwingModifier.treeWillExpandListener() }
        val tree = JTree()
        val mod = mutableStateOf<SwingModifier>(SwingModifier.treeWillExpandListener(onWillExpand = { false }))
        mounted(tree, mod).use { m ->
            onEdt {
                // onWillExpand answering false vetoes, so row 1 stays collapsed.
                tree.expandRow(1)
                assertFalse(tree.isExpanded(1))
                // The undeclared direction never vetoes.
                tree.collapseRow(0)
                assertTrue(tree.isCollapsed(0))
                // Row 0 is now collapsed, and expanding it again is vetoed.
                tree.expandRow(0)
                assertFalse(tree.isExpanded(0))
            }
            m.apply(mod, SwingModifier)
            onEdt {
                // Once the modifier is gone, expanding row 0 succeeds.
                tree.expandRow(0)
                assertTrue(tree.isExpanded(0))
            }
        }
    }
}
