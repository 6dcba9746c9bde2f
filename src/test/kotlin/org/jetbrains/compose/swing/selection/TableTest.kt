/*
 * Tests Table over a JTable: declared columns with composed cells, rows in state lists seen
 * through a sorter, sort keys and filters, selection in model rows, column layout reporting and
 * caller-owned models. Rows, names and renderers are read on the EDT through view indices, so
 * sorting and filtering show in what names returns. Callbacks are collected in lists to check both
 * what was reported and that declared changes were not.
 */
package org.jetbrains.compose.swing.selection

import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.toMutableStateList
import javax.swing.JLabel
import javax.swing.JTable
import javax.swing.RowFilter
import javax.swing.RowSorter.SortKey
import javax.swing.SortOrder
import javax.swing.table.DefaultTableModel
import javax.swing.table.TableModel
import org.jetbrains.compose.swing.components.selection.Table
import org.jetbrains.compose.swing.components.selection.TableColumnLayout
import org.jetbrains.compose.swing.components.selection.TableScope
import org.jetbrains.compose.swing.components.selection.column
import org.jetbrains.compose.swing.testing.Mounted
import org.jetbrains.compose.swing.testing.mount
import org.jetbrains.compose.swing.testing.onEdt
import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Test

class TableTest {
    private data class Person(val name: String, val age: Int)

    private val people = listOf(Person("ann", 30), Person("bob", 20), Person("cid", 40))

    /**
     * Two columns: Name shows the name as plain text, while Age gives an Int value and composes
     * its cell as rowIndex:age.
     */
    private val nameAndAge: TableScope<Person>.() -> Unit = {
        column("Name") { it.name }
        column("Age", cellContent = { Cell("$rowIndex:${it.age}") }) { it.age }
    }

    private fun Mounted.table() = onEdt { root.getComponent(0) as JTable }

    /**
     * getValueAt takes view rows, so the order follows the sorter and the filter.
     */
    private fun JTable.names() = onEdt { (0 until rowCount).map { getValueAt(it, 0) } }

    @Test
    fun `rows show through declared columns with composed cells`() {
        mount { Table(people, block = nameAndAge) }.use { m ->
            val table = m.table()
            onEdt {
                assertEquals(listOf("Name", "Age"), (0 until table.columnCount).map(table::getColumnName))
                // The Age values are Ints, so the column class is Integer.
                assertEquals(Integer::class.java, table.getColumnClass(1))
                // Row 1 is bob, aged 20, so the composed cell reads 1:20.
                assertEquals("1:20", (table.prepareRenderer(table.getCellRenderer(1, 1), 1, 1) as JLabel).text)
            }
            assertEquals(listOf("ann", "bob", "cid"), table.names())
        }
    }

    @Test
    fun `a state list of rows changed in place shows through the sorter`() {
        val rows = people.toMutableStateList()
        mount { Table(rows, sortable = true, sortKeys = listOf(SortKey(1, SortOrder.ASCENDING)), block = nameAndAge) }.use { m ->
            val table = m.table()
            onEdt { rows.add(Person("dan", 10)) }
            m.awaitIdle()
            // Sorted by age ascending, dan at 10 comes first.
            assertEquals(listOf("dan", "bob", "ann", "cid"), table.names())
            onEdt { rows.removeAt(1); rows.reverse() }
            m.awaitIdle()
            // removeAt(1) drops bob and reversing gives dan, cid, ann, which the age sort shows as
            // dan, ann, cid.
            assertEquals(listOf("dan", "ann", "cid"), table.names())
        }
    }

    @Test
    fun `a sort by click is reported and declared sort keys sort`() {
        val keys = mutableStateOf<List<SortKey>?>(null)
        val reported = mutableListOf<List<SortKey>>()
        mount { Table(people, sortable = true, sortKeys = keys.value, onSortChange = { reported += it }, block = nameAndAge) }.use { m ->
            val table = m.table()
            // What a click on the Age header does.
            onEdt { table.rowSorter.toggleSortOrder(1) }
            m.awaitIdle()
            // The click's sort is reported as one ascending key on column 1, ordering the ages 20,
            // 30, 40.
            assertEquals(listOf(listOf(SortKey(1, SortOrder.ASCENDING))), reported)
            assertEquals(listOf("bob", "ann", "cid"), table.names())
            onEdt { keys.value = listOf(SortKey(1, SortOrder.DESCENDING)) }
            m.awaitIdle()
            assertEquals(listOf("cid", "ann", "bob"), table.names())
            // The declared descending keys sort the table without a second report.
            assertEquals(1, reported.size)
        }
    }

    @Test
    fun `a filter hides rows, the selection stays in model rows, and a hidden selection is reported lost`() {
        val filter = mutableStateOf<RowFilter<TableModel, Int>?>(null)
        val reported = mutableListOf<Set<Int>>()
        mount { Table(people, sortable = true, rowFilter = filter.value, onSelectionChange = { reported += it }, block = nameAndAge) }.use { m ->
            val table = m.table()
            // Before any filter, view row 2 is cid, which is also model row 2.
            onEdt { table.setRowSelectionInterval(2, 2) }
            m.awaitIdle()
            onEdt { filter.value = RowFilter.regexFilter("^[bc]", 0) }
            m.awaitIdle()
            assertEquals(listOf("bob", "cid"), table.names())
            // The filter keeps names starting with b or c, so cid is now at view row 1 while the
            // selection still names model row 2.
            assertEquals(1, onEdt { table.selectedRow })
            onEdt { filter.value = RowFilter.regexFilter("^b", 0) }
            m.awaitIdle()
            // Hiding cid loses the selection, reported as empty after the earlier {2}.
            assertEquals(listOf(setOf(2), emptySet<Int>()), reported)
        }
    }

    @Test
    fun `a declared column layout applies and moved or resized columns are reported back`() {
        val layouts = mutableListOf<TableColumnLayout>()
        // modelIndices are in view order, Age first and then Name, and the widths go with those
        // view positions.
        val declared = TableColumnLayout(listOf(1, 0), listOf(60, 90))
        mount { Table(people, columnLayout = declared, onColumnLayoutChange = { layouts += it }, block = nameAndAge) }.use { m ->
            val table = m.table()
            val columns = table.columnModel
            assertEquals(declared.modelIndices, onEdt { (0 until 2).map { columns.getColumn(it).modelIndex } })
            assertEquals(declared.preferredWidths, onEdt { (0 until 2).map { columns.getColumn(it).preferredWidth } })
            // Moving the first column to second place is reported at once, with no awaitIdle, as
            // Name then Age.
            onEdt { columns.moveColumn(0, 1) }
            assertEquals(listOf(0, 1), layouts.last().modelIndices)
            onEdt { columns.getColumn(1).preferredWidth = 123 }
            // Widths are reported in view order, so Name keeps 90 and Age has the new 123.
            assertEquals(TableColumnLayout(listOf(0, 1), listOf(90, 123)), layouts.last())
        }
    }

    @Test
    fun `a caller-owned model shows, and a swapped model keeps the sort and the column widths`() {
        // Builds a two-column model whose first column holds the given names.
        fun names(vararg names: String) = DefaultTableModel(names.map { arrayOf<Any>(it, 0) }.toTypedArray(), arrayOf<Any>("N", "X"))
        val model = mutableStateOf(names("b", "a"))
        mount { Table(model.value, sortable = true, sortKeys = listOf(SortKey(0, SortOrder.ASCENDING))) }.use { m ->
            val table = m.table()
            // The ascending key on column 0 sorts b, a into a, b.
            assertEquals(listOf("a", "b"), table.names())
            onEdt { table.columnModel.getColumn(1).preferredWidth = 40 }
            onEdt { model.value = names("d", "c", "e") }
            m.awaitIdle()
            assertEquals(listOf("c", "d", "e"), table.names())
            // Swapping in a new model keeps both the sort and the width set by hand on column 1.
            assertEquals(40, onEdt { table.columnModel.getColumn(1).preferredWidth })
        }
    }
}
