/*
 * Tests ListBox over a JList: declared versus user selection, caller-owned models, ListState,
 * composed cell rendering, fixed cell sizing, and how an undeclared selection survives mode and
 * item changes. The list is the root's first child and is read on the EDT, and state changes are
 * followed by awaitIdle before asserting. onSelectionChange calls are collected in lists, so tests
 * check both what was reported and that declared changes were not reported.
 */
package org.jetbrains.compose.swing.selection

import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.mutableStateOf
import javax.swing.DefaultListModel
import javax.swing.JLabel
import javax.swing.JList
import javax.swing.ListSelectionModel
import org.jetbrains.compose.swing.components.selection.ListBox
import org.jetbrains.compose.swing.components.selection.ListState
import org.jetbrains.compose.swing.node.SwingNode
import org.jetbrains.compose.swing.testing.Mounted
import org.jetbrains.compose.swing.testing.mount
import org.jetbrains.compose.swing.testing.onEdt
import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Test

/** A composed cell: one label showing [text]. */
@Composable
internal fun Cell(text: String) = SwingNode(factory = { JLabel() }, update = { set(text) { this.text = it } })

class ListBoxTest {
    // The cast to JList<Any?> is unchecked because the element type is erased at runtime.
    @Suppress("UNCHECKED_CAST")
    private fun Mounted.list() = onEdt { root.getComponent(0) as JList<Any?> }

    private fun JList<*>.selection() = onEdt { selectedIndices.toList() }

    @Test
    fun `declared selection applies, user selection is reported, and an unadopted one is put back`() {
        val declared = mutableStateOf<Set<Int>?>(setOf(1))
        val reported = mutableListOf<Set<Int>>()
        // selectedIndices comes from state, so the list is held to what the caller declares.
        mount { ListBox(listOf("a", "b", "c"), selectedIndices = declared.value, onSelectionChange = { reported += it }) }.use { m ->
            val list = m.list()
            assertEquals(listOf(1), list.selection())
            // The user's pick of index 2 is reported, but declared stays {1}, so the list is put
            // back to index 1.
            onEdt { list.selectedIndex = 2 }
            m.awaitIdle()
            assertEquals(listOf(setOf(2)), reported)
            assertEquals(listOf(1), list.selection())
            onEdt { declared.value = setOf(0, 2) }
            m.awaitIdle()
            assertEquals(listOf(0, 2), list.selection())
            // Applying a declared selection does not call onSelectionChange, so the count stays at
            // 1.
            assertEquals(1, reported.size)
        }
    }

    @Test
    fun `a caller-owned model shows its later changes under the declared selection`() {
        val model = DefaultListModel<String>().apply { addElement("a") }
        mount { ListBox(model, selectedIndices = setOf(0)) }.use { m ->
            val list = m.list()
            onEdt { model.add(0, "z") }
            // The model is the JList's own, so the insert shows before any recomposition.
            assertEquals(listOf("z", "a"), onEdt { (0 until list.model.size).map(list.model::getElementAt) })
            m.awaitIdle()
            // After the insert the declared {0} is applied again, so index 0, now z, is the
            // selected row.
            assertEquals(listOf(0), list.selection())
        }
    }

    @Test
    fun `ListState carries the selection both ways`() {
        // ListState holds the selection; the list shows it and writes user changes back into it.
        val state = ListState(setOf(0))
        mount { ListBox(listOf("a", "b", "c"), state) }.use { m ->
            val list = m.list()
            assertEquals(listOf(0), list.selection())
            onEdt { list.selectedIndices = intArrayOf(1, 2) }
            m.awaitIdle()
            // The user's selection of rows 1 and 2 is written into state.selectedIndices.
            assertEquals(setOf(1, 2), state.selectedIndices)
            // A write to the state goes the other way, to the JList.
            onEdt { state.selectedIndices = setOf(0) }
            m.awaitIdle()
            assertEquals(listOf(0), list.selection())
        }
    }

    @Test
    fun `item content is composed for each stamped cell`() {
        // The item lambda sees index and isSelected for the cell being stamped, so its text shows
        // all three values.
        mount { ListBox(listOf("a", "b")) { item -> Cell("$item $index $isSelected") } }.use { m ->
            val list = m.list()
            // Calls the renderer the way JList does when painting a cell.
            fun stamp(value: String, index: Int, selected: Boolean) =
                onEdt { (list.cellRenderer.getListCellRendererComponent(list, value, index, selected, false) as JLabel).text }
            assertEquals("a 0 false", stamp("a", 0, false))
            assertEquals("b 1 true", stamp("b", 1, true))
            // Stamping a again, now selected, shows that the composed cell follows each call's
            // arguments rather than keeping an earlier stamp.
            assertEquals("a 0 true", stamp("a", 0, true))
        }
    }

    @Test
    fun `cell sizing measures the prototype through the composed cell and -1 measures rows again`() {
        val prototype = mutableStateOf<String?>("p")
        val height = mutableStateOf(30)
        mount {
            // The cell content ignores its item, so the prototype p is measured as the wide
            // composed text.
            ListBox(listOf("a"), prototypeCellValue = prototype.value, fixedCellHeight = height.value) { Cell("a wide composed cell") }
        }.use { m ->
            val list = m.list()
            // The expected width is that of a plain JLabel with the same text.
            val wide = onEdt { JLabel("a wide composed cell").preferredSize.width }
            assertEquals(wide to 30, onEdt { list.fixedCellWidth to list.fixedCellHeight })
            // A null prototype and a height of -1 both ask JList to measure rows again.
            onEdt { prototype.value = null; height.value = -1 }
            m.awaitIdle()
            assertEquals(-1 to -1, onEdt { list.fixedCellWidth to list.fixedCellHeight })
        }
    }

    @Test
    fun `an undeclared selection keeps what still fits a narrower mode or fewer items, reporting the loss`() {
        val mode = mutableStateOf(ListSelectionModel.MULTIPLE_INTERVAL_SELECTION)
        val items = mutableStateOf(listOf("a", "b", "c", "d", "e"))
        val reported = mutableListOf<Set<Int>>()
        mount { ListBox(items.value, onSelectionChange = { reported += it }, selectionMode = mode.value) }.use { m ->
            val list = m.list()
            onEdt { list.selectedIndices = intArrayOf(1, 2, 4) }
            m.awaitIdle()
            // The user's pick was reported; clearing leaves only the reports caused by the later
            // changes.
            reported.clear()
            onEdt { mode.value = ListSelectionModel.SINGLE_INTERVAL_SELECTION }
            m.awaitIdle()
            // Single interval mode cannot hold 1, 2 and 4, so the run 1 to 2 is kept and the loss
            // of 4 is reported.
            assertEquals(listOf(1, 2), list.selection())
            assertEquals(listOf(setOf(1, 2)), reported)
            onEdt { items.value = listOf("x", "y") }
            m.awaitIdle()
            // Only two items remain, so index 2 is dropped and {1} is reported.
            assertEquals(listOf(1), list.selection())
            assertEquals(listOf(setOf(1, 2), setOf(1)), reported)
        }
    }

    @Test
    fun `a state list changed in place shows, and a selection it drops is reported`() {
        val items = mutableStateListOf("a", "b", "c")
        val reported = mutableListOf<Set<Int>>()
        mount { ListBox(items, onSelectionChange = { reported += it }) }.use { m ->
            val list = m.list()
            onEdt { items.add("d") }
            m.awaitIdle()
            // Selects d, the fourth item, which is reported as {3}.
            onEdt { list.selectedIndex = 3 }
            onEdt { items.removeAt(0); items.reverse() }
            m.awaitIdle()
            // Removing a and reversing leaves d, c, b. The selection is reported as empty rather
            // than following d to index 0.
            assertEquals(listOf("d", "c", "b"), onEdt { (0 until list.model.size).map(list.model::getElementAt) })
            assertEquals(listOf(setOf(3), emptySet<Int>()), reported)
        }
    }
}
