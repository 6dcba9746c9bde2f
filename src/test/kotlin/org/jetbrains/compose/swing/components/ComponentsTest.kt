/*
 * Mounts the basic components (label, canvas, separator, progress bar and combo boxes) and checks
 * that each follows its declared state and reports user changes back. Changes are made on the EDT
 * through act, which then waits for the composition. Reads go through child, which casts the
 * root's child on the EDT. Painting happens on Swing's own schedule, so canvas checks poll with
 * eventually instead of waiting once. The helpers child, act, eventually and labels are internal
 * and are also used by the other tests in this package.
 */
package org.jetbrains.compose.swing.components

import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.mutableStateOf
import java.awt.Color
import java.awt.Component
import java.awt.Container
import java.awt.event.ActionListener
import javax.swing.DefaultBoundedRangeModel
import javax.swing.DefaultComboBoxModel
import javax.swing.JComboBox
import javax.swing.JLabel
import javax.swing.JList
import javax.swing.JProgressBar
import javax.swing.JSeparator
import javax.swing.JTextField
import javax.swing.SwingConstants.HORIZONTAL
import javax.swing.SwingConstants.VERTICAL
import org.jetbrains.compose.swing.modifier.SwingModifier
import org.jetbrains.compose.swing.modifier.layout.preferredSize
import org.jetbrains.compose.swing.testing.Mounted
import org.jetbrains.compose.swing.testing.mount
import org.jetbrains.compose.swing.testing.onEdt
import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Assertions.assertSame
import org.junit.jupiter.api.Assertions.assertTrue
import org.junit.jupiter.api.Test

/** The root's child at [index], read on the EDT. */
@Suppress("UNCHECKED_CAST")
internal fun <T> Mounted.child(index: Int): T = onEdt { root.getComponent(index) as T }

/** Sets state (or acts like the user) on the EDT, then waits for the composition to settle. */
internal fun Mounted.act(block: () -> Unit) {
    // The block runs synchronously on the EDT, so any state it writes is in place before awaitIdle
    // starts waiting.
    onEdt(block)
    awaitIdle()
}

/** Waits, up to a few seconds, for something the EDT does on its own time, such as painting. */
internal fun eventually(check: () -> Boolean) {
    // Polls up to 100 times with 50 ms sleeps, about five seconds in all, and returns as soon as
    // the check holds.
    repeat(100) { if (onEdt(check)) return; Thread.sleep(50) }
    // One last check after polling, so a timeout fails with an assertion instead of returning
    // quietly.
    assertTrue(onEdt(check))
}

/**
 * Collects this component's text if it is a JLabel, then every JLabel nested below it, depth first
 * in child order. Any other leaf contributes an empty list.
 */
internal fun Component.labels(): List<String> =
    (if (this is JLabel) listOf(text) else emptyList()) +
        ((this as? Container)?.components?.flatMap { it.labels() } ?: emptyList())

class ComponentsTest {
    @Test
    fun labelFollowsState() {
        val text = mutableStateOf("a")
        mount { Label(text.value) }.use { m ->
            m.act { text.value = "b" }
            assertEquals("b", m.child<JLabel>(0).text)
        }
    }

    @Test
    fun canvasPaintsAtItsSizeAndRepaintsOnStateItRead() {
        val color = mutableStateOf(Color.RED)
        var painted: Pair<Color, Int>? = null
        mount {
            // The paint lambda records the colour it read and the area it was given: 30 by 20
            // gives 600.
            Canvas(SwingModifier.preferredSize(30, 20)) { w, h ->
                painted = color.value to w * h
            }
        }.use { m ->
            eventually { painted == Color.RED to 600 }
            // The canvas read color while painting, so changing it is expected to trigger a
            // repaint in the new colour.
            m.act { color.value = Color.BLUE }
            eventually { painted == Color.BLUE to 600 }
        }
    }

    @Test
    fun separatorAndProgressBarFollowState() {
        val orientation = mutableStateOf(HORIZONTAL)
        val value = mutableStateOf(5)
        // A model with value 3 over 0 to 9. It is passed as is and must become the third bar's
        // model itself.
        val model = DefaultBoundedRangeModel(3, 0, 0, 9)
        mount {
            Separator(orientation = orientation.value)
            // The string is built from the unclamped state, so a value of 12 yields "s12" even
            // while the bar shows 10.
            ProgressBar(value.value, max = 10, stringPainted = true, string = "s${value.value}")
            ProgressBar(model)
        }.use { m ->
            m.act { orientation.value = VERTICAL; value.value = 12 }
            assertEquals(VERTICAL, m.child<JSeparator>(0).orientation)
            val bar = m.child<JProgressBar>(1)
            // The value is clamped to the declared range.
            assertEquals(listOf(10, 10, "s12"), onEdt { listOf(bar.value, bar.maximum, bar.string) })
            assertSame(model, m.child<JProgressBar>(2).model)
        }
    }

    @Test
    fun comboBoxOverItemsFollowsSelectionBothWaysAndCommits() {
        val selected = mutableStateOf<String?>("a")
        val commits = mutableListOf<String>()
        mount {
            ComboBox(
                listOf("a", "b", "c"), selected.value, { selected.value = it },
                editable = true, onValueCommit = { commits += it }, itemContent = { Label("<$it>") },
            )
        }.use { m ->
            val box = m.child<JComboBox<String>>(0)
            m.act { selected.value = "b" }
            assertEquals("b", onEdt { box.selectedItem })
            // A selection made on the box itself comes back through the callback into selected.
            m.act { box.selectedIndex = 2 }
            assertEquals("c", selected.value)
            // Typed text outside the items commits, and selects nothing.
            m.act { box.editor.item = "zz"; (box.editor.editorComponent as JTextField).postActionEvent() }
            assertEquals(listOf("zz"), commits)
            // "zz" is not one of the items, so the selection reported back is null.
            assertEquals(null, selected.value)
            // Asks the renderer directly for the cell of "a". itemContent composed Label("<a>")
            // into that cell, and labels finds it there.
            val cell = onEdt { box.renderer.getListCellRendererComponent(JList(), "a", 0, false, false) }
            assertEquals(listOf("<a>"), onEdt { cell.labels() })
        }
    }

    @Test
    fun comboBoxFollowsAStateListChangedInPlace() {
        val items = mutableStateListOf("a", "b")
        // itemContent null leaves the box with its default rendering.
        mount { ComboBox(items, "a", {}, itemContent = null) }.use { m ->
            m.act { items.add("c") }
            // The item added to the state list in place shows up as a third entry, even though no
            // new list instance was passed.
            assertEquals(3, onEdt { m.child<JComboBox<String>>(0).itemCount })
        }
    }

    @Test
    fun comboBoxOverModelReportsIndexAndActions() {
        val model = DefaultComboBoxModel(arrayOf("x", "y"))
        val other = DefaultComboBoxModel(arrayOf("p", "q"))
        val indices = mutableListOf<Int>()
        val actions = mutableListOf<String>()
        val picked = mutableStateOf<String?>("x")
        mount {
            // Over a model, the box uses that very model, and onSelectionChange receives an index
            // rather than an item.
            ComboBox(model, onSelectionChange = { indices += it }, itemContent = null)
            // The listener records the action command, which for JComboBox defaults to
            // "comboBoxChanged".
            ComboBox(other, ActionListener { actions += it.actionCommand }, itemContent = null)
            ComboBox(listOf("x", "y"), picked.value, ActionListener { picked.value = (it.source as JComboBox<*>).selectedItem as String }, itemContent = null)
        }.use { m ->
            // Over items, the declared selection reaches the box and the listener hears the user's.
            val items = m.child<JComboBox<String>>(2)
            m.act { picked.value = "y" }
            assertEquals("y", onEdt { items.selectedItem })
            m.act { items.selectedIndex = 0 }
            assertEquals("x", picked.value)
            val box = m.child<JComboBox<String>>(0)
            assertSame(model, onEdt { box.model })
            m.act { box.selectedIndex = 1 }
            // Changes the second box, which reports through an ActionListener instead of an index
            // callback.
            m.act { m.child<JComboBox<String>>(1).selectedIndex = 1 }
            // Only the user's move to index 1 is reported. The model's initial selection at index
            // 0 was not.
            assertEquals(listOf(1), indices)
            assertEquals(listOf("comboBoxChanged"), actions)
        }
    }
}
