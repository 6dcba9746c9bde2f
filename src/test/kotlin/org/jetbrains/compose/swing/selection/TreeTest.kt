/*
 * Tests Tree over a JTree: composed node cells, selection and expansion by index paths, new data
 * keeping what still resolves, children in state lists, in-place edits and caller-owned models. An
 * index path lists child positions from the root: the empty path is the root, [0] is a, and [0, 1]
 * is a2. rows reads each visible row's node as text, which gives the labels where label is set.
 */
package org.jetbrains.compose.swing.selection

import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.mutableStateOf
import javax.swing.JLabel
import javax.swing.JTree
import javax.swing.tree.DefaultMutableTreeNode
import javax.swing.tree.DefaultTreeModel
import org.jetbrains.compose.swing.components.selection.Tree
import org.jetbrains.compose.swing.components.selection.TreeState
import org.jetbrains.compose.swing.testing.Mounted
import org.jetbrains.compose.swing.testing.mount
import org.jetbrains.compose.swing.testing.onEdt
import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Test

class TreeTest {
    private class Node(val name: String, vararg val kids: Node)

    /**
     * root holds a, with children a1 and a2, and b; only a has children.
     */
    private val data = Node("root", Node("a", Node("a1"), Node("a2")), Node("b"))

    private fun Mounted.tree() = onEdt { root.getComponent(0) as JTree }

    /**
     * Reads visible rows only, so a collapsed node hides its children.
     */
    private fun JTree.rows() = onEdt { (0 until rowCount).map { getPathForRow(it).lastPathComponent.toString() } }

    @Test
    fun `nodes compose their cells`() {
        mount { Tree(data, { it.kids.toList() }, nodeContent = { Cell("${it.name} $row $isLeaf") }) }.use { m ->
            val tree = m.tree()
            val text = onEdt {
                // With root expanded and a collapsed, row 2 is b, a leaf, so the cell reads b 2
                // true.
                val node = tree.getPathForRow(2).lastPathComponent
                (tree.cellRenderer.getTreeCellRendererComponent(tree, node, false, false, true, 2, false) as JLabel).text
            }
            assertEquals("b 2 true", text)
        }
    }

    @Test
    fun `TreeState declares and receives selection and expansion by index paths`() {
        // Selects a2 and expands root and a, so all five nodes show.
        val state = TreeState(setOf(listOf(0, 1)), setOf(emptyList(), listOf(0)))
        mount { Tree(data, { it.kids.toList() }, state, label = { it.name }) }.use { m ->
            val tree = m.tree()
            assertEquals(listOf("root", "a", "a1", "a2", "b"), tree.rows())
            assertEquals("a2", onEdt { tree.selectionPath.lastPathComponent.toString() })
            onEdt {
                tree.setSelectionRow(4)
                // Selects b and collapses a; both changes reach the state as index paths.
                tree.collapseRow(1)
            }
            m.awaitIdle()
            assertEquals(setOf(listOf(1)), state.selectedPaths)
            // Only the root remains expanded.
            assertEquals(setOf(emptyList<Int>()), state.expandedPaths)
            onEdt {
                // Writing both sets back expands a again and selects a1.
                state.expandedPaths = setOf(emptyList(), listOf(0))
                state.selectedPaths = setOf(listOf(0, 0))
            }
            m.awaitIdle()
            assertEquals(listOf("root", "a", "a1", "a2", "b"), tree.rows())
            assertEquals("a1", onEdt { tree.selectionPath.lastPathComponent.toString() })
        }
    }

    @Test
    fun `new data keeps the user's expansion and selection where they still resolve`() {
        val root = mutableStateOf(data)
        val selections = mutableListOf<Set<List<Int>>>()
        mount { Tree(root.value, { it.kids.toList() }, label = { it.name }, onSelectionChange = { selections += it }) }.use { m ->
            val tree = m.tree()
            onEdt {
                tree.expandRow(1)
                // With a expanded, rows 3 and 4 are a2 and b, reported as [0, 1] and [1].
                tree.setSelectionRows(intArrayOf(3, 4))
            }
            m.awaitIdle()
            // The new data drops b. Its a is a new object but sits at the same index path.
            onEdt { root.value = Node("root", Node("a", Node("a1"), Node("a2"))) }
            m.awaitIdle()
            assertEquals(listOf("root", "a", "a1", "a2"), tree.rows())
            // The first report is the user's pick. The second keeps only a2 because [1] no longer
            // resolves, and the rows show a still expanded.
            assertEquals(listOf(setOf(listOf(0, 1), listOf(1)), setOf(listOf(0, 1))), selections)
        }
    }

    @Test
    fun `children kept in state lists show their changes in place`() {
        val children = mapOf("root" to mutableStateListOf("a", "b"))
        // Plain strings are the nodes, with their children read from the map.
        mount { Tree("root", { children[it].orEmpty() }) }.use { m ->
            val tree = m.tree()
            onEdt { children.getValue("root").add("c") }
            m.awaitIdle()
            assertEquals(listOf("root", "a", "b", "c"), tree.rows())
            onEdt { children.getValue("root").apply { removeAt(0); reverse() } }
            m.awaitIdle()
            // Removing a leaves b, c, and reversing gives c, b.
            assertEquals(listOf("root", "c", "b"), tree.rows())
        }
    }

    @Test
    fun `an in-place edit is reported and the data decides the tree`() {
        var edit: Triple<String, List<Int>, Any?>? = null
        mount {
            Tree(data, { it.kids.toList() }, label = { it.name }, isEditable = true, onNodeEdit = { node, path, value -> edit = Triple(node.name, path, value) })
        }.use { m ->
            val tree = m.tree()
            // Calls the model as an editor's commit would, on row 2, which is b.
            onEdt { tree.model.valueForPathChanged(tree.getPathForRow(2), "bee") }
            assertEquals(Triple("b", listOf(1), "bee"), edit)
            // onNodeEdit got b, its path [1] and the new value at once. The data did not change,
            // so the tree still shows b.
            assertEquals(listOf("root", "a", "b"), tree.rows())
        }
    }

    @Test
    fun `a caller-owned model shows, selected by index path`() {
        val model = DefaultTreeModel(DefaultMutableTreeNode("r").apply { add(DefaultMutableTreeNode("x")); add(DefaultMutableTreeNode("y")) })
        val selections = mutableListOf<Set<List<Int>>>()
        // selectedPaths {[1]} selects y, the root's second child.
        mount { Tree(model, selectedPaths = setOf(listOf(1)), onSelectionChange = { selections += it }) }.use { m ->
            val tree = m.tree()
            assertEquals(listOf("r", "x", "y"), tree.rows())
            assertEquals("y", onEdt { tree.selectionPath.lastPathComponent.toString() })
            onEdt { tree.setSelectionRow(1) }
            // The user's pick of x is reported at once as [0].
            assertEquals(listOf(setOf(listOf(0))), selections)
        }
    }
}
