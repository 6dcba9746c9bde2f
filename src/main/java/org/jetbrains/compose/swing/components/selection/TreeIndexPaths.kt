package org.jetbrains.compose.swing.components.selection

import javax.swing.JTree
import javax.swing.event.TreeSelectionListener
import javax.swing.tree.DefaultMutableTreeNode
import javax.swing.tree.TreeModel
import javax.swing.tree.TreePath

/*
 * A tree node is named by its index path: the child indices from the root down, `[]` being the
 * root itself.
 */

/** The path to the node at [indices], or null when an index is out of range. */
internal fun resolvePath(model: TreeModel, indices: List<Int>): TreePath? {
    // A model with a null root resolves no path, not even `[]`.
    var path = TreePath(model.root ?: return null)
    for (index in indices) {
        val parent = path.lastPathComponent
        // A stale index gives null instead of throwing, so paths held across a model change drop
        // out silently.
        if (index !in 0 until model.getChildCount(parent)) return null
        path = path.pathByAddingChild(model.getChild(parent, index))
    }
    return path
}

/**
 * The inverse of resolvePath: component 0 is the root, so a root-only path gives `[]`.
 */
internal fun pathToIndices(model: TreeModel, path: TreePath): List<Int> =
    (1 until path.pathCount).map { model.getIndexOfChild(path.getPathComponent(it - 1), path.getPathComponent(it)) }

/** The value the data node at [path] carries. */
@Suppress("UNCHECKED_CAST")
internal fun <T> valueAt(path: TreePath): T =
    ((path.lastPathComponent as DefaultMutableTreeNode).userObject as TreeNodeValue<T>).value

/**
 * JTree returns null for selectionPaths when nothing is selected. orEmpty turns that into an empty
 * set.
 */
internal fun readSelection(tree: JTree, model: TreeModel): Set<List<Int>> =
    tree.selectionPaths.orEmpty().map { pathToIndices(model, it) }.toSet()

/** The expanded nodes, found by walking down from the root through expanded nodes only. */
internal fun readExpansion(tree: JTree, model: TreeModel): Set<List<Int>> {
    val expanded = mutableSetOf<List<Int>>()
    fun walk(path: TreePath, indices: List<Int>) {
        // Stopping here leaves out nodes under a collapsed ancestor, even ones JTree still
        // remembers as expanded.
        if (!tree.isExpanded(path)) return
        expanded += indices
        val parent = path.lastPathComponent
        repeat(model.getChildCount(parent)) { walk(path.pathByAddingChild(model.getChild(parent, it)), indices + it) }
    }
    model.root?.let { walk(TreePath(it), emptyList()) }
    return expanded
}

/** Parents before children, then by index. */
private val DocumentOrder = Comparator<List<Int>> { a, b ->
    a.zip(b).firstOrNull { (x, y) -> x != y }?.let { (x, y) -> x.compareTo(y) } ?: a.size.compareTo(b.size)
}

/** Selects [selectedPaths] that resolve; null leaves the tree alone and an equal selection is kept. */
internal fun applySelection(tree: JTree, model: TreeModel, selectedPaths: Set<List<Int>>?) {
    if (selectedPaths == null) return
    // Unresolvable paths are dropped. DocumentOrder sorts `[0]`, `[0, 1]`, `[1]` in that order.
    val wanted = selectedPaths.filter { resolvePath(model, it) != null }.sortedWith(DocumentOrder)
    // Compared as sets, so order does not matter and an unchanged selection fires no selection
    // event.
    if (wanted.toSet() == readSelection(tree, model)) return
    if (wanted.isEmpty()) tree.clearSelection() else tree.selectionPaths = wanted.map { resolvePath(model, it) }.toTypedArray()
}

/**
 * Expands [expandedPaths] and collapses every other expanded node, deepest first, unless it is
 * an ancestor of a named one; null leaves the tree alone.
 */
internal fun applyExpansion(tree: JTree, model: TreeModel, expandedPaths: Set<List<Int>>?) {
    if (expandedPaths == null) return
    expandedPaths.sortedWith(DocumentOrder).forEach { indices -> resolvePath(model, indices)?.let(tree::expandPath) }
    // Every prefix is kept: `[1, 2]` keeps `[]`, `[1]` and `[1, 2]` expanded.
    val kept = expandedPaths.flatMap { path -> (0..path.size).map { path.take(it) } }.toSet()
    // Deepest first, because collapsing a node makes JTree expand its ancestors. An ancestor
    // collapsed earlier would reopen.
    readExpansion(tree, model).filter { it !in kept }.sortedByDescending { it.size }
        .forEach { indices -> resolvePath(model, indices)?.let(tree::collapsePath) }
}

/** Applies the declared paths; the expansion first, since a collapse drops the selection inside it. */
internal fun JTree.applyDeclarations(selectedPaths: Set<List<Int>>?, expandedPaths: Set<List<Int>>?) {
    applyExpansion(this, model, expandedPaths)
    applySelection(this, model, selectedPaths)
}

/**
 * Swaps in [nextModel], keeping the expansion and selection: the declared ones, or else those the
 * user held, by index path as far as they still resolve. Undeclared selected nodes that are gone
 * are reported once, as a removal.
 */
internal fun JTree.installModel(
    bindings: TreeBindings,
    nextModel: TreeModel,
    selectedPaths: Set<List<Int>>?,
    expandedPaths: Set<List<Int>>?,
    treeSelectionListener: TreeSelectionListener,
) {
    // A tree that never had a root has no user expansion to keep.
    val hadRoot = model?.root != null
    // Both are read before the swap, while the paths still resolve against the old model.
    val kept = model?.let { readExpansion(this, it) }.orEmpty()
    val held = model?.let { readSelection(this, it) }.orEmpty()
    narrowSelection(this, bindings.selection, selectedPaths, treeSelectionListener) {
        bindings.expansion.write {
            model = nextModel
            // On the first install from the rootless factory model, null leaves the new model's
            // default expansion alone.
            applyExpansion(this, nextModel, expandedPaths ?: kept.takeIf { hadRoot })
            // The held paths are matched by index in the new model; those that no longer resolve
            // are dropped.
            applySelection(this, nextModel, selectedPaths ?: held)
        }
    }
    // Records the expansion the tree ended with, so the mirror matches what is shown after the
    // write.
    bindings.expansion.observed(readExpansion(this, nextModel))
}
