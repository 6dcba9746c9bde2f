package org.jetbrains.compose.swing.components.selection

import androidx.compose.runtime.State
import javax.swing.tree.DefaultMutableTreeNode
import javax.swing.tree.TreeModel
import org.jetbrains.compose.swing.node.AppliedValue

/**
 * The user object of every node built from data: the caller's [value] and its label. [toString]
 * gives the label, so the default renderer shows it.
 */
internal class TreeNodeValue<T>(val value: T, private val text: String) {
    /**
     * The default renderer calls toString, so a node shows its label rather than the caller's
     * value.
     */
    override fun toString(): String = text
}

/** Reports an in-place edit of the node holding `value` at `path` to `newValue`. */
internal typealias NodeEdit = (value: Any, path: List<Int>, newValue: Any?) -> Unit

/**
 * A Tree's declared data: [children] holds each node's children, read by [readChildren]. The
 * lambdas keep the caller's identity, so an equal content means an unchanged tree and no new model.
 */
internal data class TreeContent(
    val root: Any,
    val children: Map<Any, List<Any>>,
    val label: (Any) -> String,
    val hasChildren: ((Any) -> Boolean)?,
) {
    /** Builds the whole node tree; in-place edits go to the current [onNodeEdit]. */
    fun toModel(onNodeEdit: State<NodeEdit?>): TreeModel {
        // Read on each edit rather than at build time. A null onNodeEdit turns an edit into a
        // no-op instead of failing.
        val edits = object : State<NodeEdit> {
            override val value: NodeEdit get() = onNodeEdit.value ?: { _, _, _ -> }
        }
        // Asking for allowsChildren only with hasChildren lets a node with no children yet still
        // show as expandable. Otherwise a node without children is a leaf.
        return DeclaredTreeModel<Any>(buildNode(root), asksAllowsChildren = hasChildren != null, edits)
    }

    private fun buildNode(value: Any): DefaultMutableTreeNode {
        // Values are keys by equality, so equal values share one children list. readChildren put
        // an entry for every node reachable from root.
        val kids = children.getValue(value)
        // With hasChildren, a node without children yet can still show as expandable.
        val node = DefaultMutableTreeNode(TreeNodeValue(value, label(value)), kids.isNotEmpty() || hasChildren?.invoke(value) ?: true)
        kids.forEach { node.add(buildNode(it)) }
        return node
    }
}

/**
 * Copies the children of [root] and of every node under it. Called during composition, so a state
 * list changed in place recomposes and the copies compare unequal.
 */
internal fun readChildren(root: Any, children: (Any) -> List<Any>): Map<Any, List<Any>> = HashMap<Any, List<Any>>().also { read ->
    fun walk(value: Any) { read.getOrPut(value) { children(value).toList() }.forEach(::walk) }
    // Runs during composition, so reading a state list here subscribes to it.
    walk(root)
}

/** The selection and expansion mirrors a model install keeps. */
internal class TreeBindings(
    val selection: AppliedValue<Set<List<Int>>>,
    val expansion: AppliedValue<Set<List<Int>>>,
)
