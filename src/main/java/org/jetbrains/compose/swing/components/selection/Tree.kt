package org.jetbrains.compose.swing.components.selection

import androidx.compose.runtime.Composable
import androidx.compose.runtime.ComposeNode
import androidx.compose.runtime.CompositionContext
import androidx.compose.runtime.Updater
import androidx.compose.runtime.rememberUpdatedState
import java.awt.Component
import javax.swing.JTree
import javax.swing.event.TreeExpansionEvent
import javax.swing.event.TreeExpansionListener
import javax.swing.event.TreeSelectionListener
import javax.swing.tree.DefaultTreeModel
import javax.swing.tree.TreeCellRenderer
import javax.swing.tree.TreeModel
import javax.swing.tree.TreeSelectionModel
import org.jetbrains.compose.swing.modifier.MultiTargetProperty
import org.jetbrains.compose.swing.modifier.MultiTargetPropertyElement
import org.jetbrains.compose.swing.modifier.SwingModifier
import org.jetbrains.compose.swing.modifier.applyModifier
import org.jetbrains.compose.swing.modifier.propertyCase
import org.jetbrains.compose.swing.modifier.listener.treeSelectionListener
import org.jetbrains.compose.swing.node.AppliedValue
import org.jetbrains.compose.swing.node.ChildPlacement
import org.jetbrains.compose.swing.node.SwingApplier
import org.jetbrains.compose.swing.node.SwingNodeHolder
import org.jetbrains.compose.swing.node.SwingNodeUpdater
import org.jetbrains.compose.swing.node.rememberAppliedValue

/**
 * A [JTree] over data: [root] and, for each node, its [children].
 *
 * Nodes are named by index paths, the child indices from the root down (`[]` is the root).
 *
 * @param label the text the default renderer shows for a node.
 * @param hasChildren tells whether a node can have children, so a node without children yet may
 *   still show as expandable; null makes every node without children a leaf.
 * @param selectedPaths the declared selection; null leaves it to the user.
 * @param onSelectionChange called with the selected paths after each user change.
 * @param expandedPaths the declared expansion; null leaves it to the user.
 * @param onExpansionChange called with the expanded paths after each user change.
 * @param onNodeEdit receives in-place edits of an editable tree; the tree changes only when the
 *   data it is given changes.
 * @param selectionMode a [TreeSelectionModel] mode; narrowing it keeps what still fits.
 * @param nodeContent composes each node's cell; null renders [label].
 */
@Composable
public fun <T : Any> Tree(
    root: T,
    children: (T) -> List<T>,
    modifier: SwingModifier = SwingModifier,
    label: (T) -> String = { it.toString() },
    hasChildren: ((T) -> Boolean)? = null,
    selectedPaths: Set<List<Int>>? = null,
    onSelectionChange: (Set<List<Int>>) -> Unit = {},
    expandedPaths: Set<List<Int>>? = null,
    onExpansionChange: (Set<List<Int>>) -> Unit = {},
    isEditable: Boolean = false,
    onNodeEdit: ((value: T, path: List<Int>, newValue: Any?) -> Unit)? = null,
    selectionMode: Int = TreeSelectionModel.DISCONTIGUOUS_TREE_SELECTION,
    rootVisible: Boolean = true,
    visibleRowCount: Int = 20,
    toggleClickCount: Int = 2,
    nodeContent: (@Composable TreeNodeScope.(value: T) -> Unit)? = null,
) {
    // Each lambda is wrapped in a listener that reads the tree when an event arrives, so callers
    // get index paths rather than TreePath objects.
    Tree(
        root, children, pathsSelectionListener(onSelectionChange), modifier, label, hasChildren, selectedPaths,
        expandedPaths, pathsExpansionListener(onExpansionChange), isEditable, onNodeEdit, selectionMode,
        rootVisible, visibleRowCount, toggleClickCount, nodeContent,
    )
}

/**
 * A [JTree] over data, reporting to [treeSelectionListener] and [treeExpansionListener]. The other
 * parameters are those of the lambda form.
 */
@Composable
public fun <T : Any> Tree(
    root: T,
    children: (T) -> List<T>,
    treeSelectionListener: TreeSelectionListener,
    modifier: SwingModifier = SwingModifier,
    label: (T) -> String = { it.toString() },
    hasChildren: ((T) -> Boolean)? = null,
    selectedPaths: Set<List<Int>>? = null,
    expandedPaths: Set<List<Int>>? = null,
    treeExpansionListener: TreeExpansionListener? = null,
    isEditable: Boolean = false,
    onNodeEdit: ((value: T, path: List<Int>, newValue: Any?) -> Unit)? = null,
    selectionMode: Int = TreeSelectionModel.DISCONTIGUOUS_TREE_SELECTION,
    rootVisible: Boolean = true,
    visibleRowCount: Int = 20,
    toggleClickCount: Int = 2,
    nodeContent: (@Composable TreeNodeScope.(value: T) -> Unit)? = null,
) {
    // rememberUpdatedState lets a model built earlier call the latest onNodeEdit, so a new lambda
    // on recomposition does not rebuild the model. The cast back to T holds because every node
    // value comes from root and children.
    @Suppress("UNCHECKED_CAST")
    val currentNodeEdit = rememberUpdatedState<NodeEdit?>(onNodeEdit?.let { edit -> { value: Any, path: List<Int>, newValue: Any? -> edit(value as T, path, newValue) } })
    // Without nodeContent no renderer is installed, and the default renderer shows the label
    // through TreeNodeValue.toString.
    val renderer = nodeContent?.let { rememberComposingTreeCellRenderer<T>(it) }
    // readChildren walks every node reachable from root on each composition. Its copies make
    // TreeContent equality the test for whether a new model is built.
    @Suppress("UNCHECKED_CAST")
    val content = TreeContent(root, readChildren(root, children as (Any) -> List<Any>), label as (Any) -> String, hasChildren as ((Any) -> Boolean)?)
    // set runs the installer only when the content compares unequal to the last one, so an
    // unchanged tree keeps its model and the user's expansion.
    TreeNode(
        treeSelectionListener, treeExpansionListener, modifier, selectedPaths, expandedPaths, isEditable,
        selectionMode, rootVisible, visibleRowCount, toggleClickCount, renderer,
    ) { selection, expansion ->
        set(content, TreeContentInstaller(selection, expansion, currentNodeEdit, selectedPaths, expandedPaths, treeSelectionListener))
    }
}

/**
 * A [JTree] over a caller-owned [model]; later changes to the model show without recomposition.
 * The other parameters are those of the data form.
 */
@Composable
public fun Tree(
    model: TreeModel,
    modifier: SwingModifier = SwingModifier,
    selectedPaths: Set<List<Int>>? = null,
    onSelectionChange: (Set<List<Int>>) -> Unit = {},
    expandedPaths: Set<List<Int>>? = null,
    onExpansionChange: (Set<List<Int>>) -> Unit = {},
    selectionMode: Int = TreeSelectionModel.DISCONTIGUOUS_TREE_SELECTION,
    rootVisible: Boolean = true,
    visibleRowCount: Int = 20,
    toggleClickCount: Int = 2,
) {
    Tree(
        model, pathsSelectionListener(onSelectionChange), modifier, selectedPaths, expandedPaths,
        pathsExpansionListener(onExpansionChange), selectionMode, rootVisible, visibleRowCount, toggleClickCount,
    )
}

/** A [JTree] over a caller-owned [model], reporting to [treeSelectionListener] and [treeExpansionListener]. */
@Composable
public fun Tree(
    model: TreeModel,
    treeSelectionListener: TreeSelectionListener,
    modifier: SwingModifier = SwingModifier,
    selectedPaths: Set<List<Int>>? = null,
    expandedPaths: Set<List<Int>>? = null,
    treeExpansionListener: TreeExpansionListener? = null,
    selectionMode: Int = TreeSelectionModel.DISCONTIGUOUS_TREE_SELECTION,
    rootVisible: Boolean = true,
    visibleRowCount: Int = 20,
    toggleClickCount: Int = 2,
) {
    // A caller-owned model carries no node values of this library, so in-place editing and
    // composed cells are off.
    TreeNode(
        treeSelectionListener, treeExpansionListener, modifier, selectedPaths, expandedPaths, false,
        selectionMode, rootVisible, visibleRowCount, toggleClickCount, null,
    ) { selection, expansion ->
        set(model, TreeModelInstaller(selection, expansion, selectedPaths, expandedPaths, treeSelectionListener))
    }
}

/** A [JTree] over data whose selection and expansion live in [state], both ways. */
@Composable
public fun <T : Any> Tree(
    root: T,
    children: (T) -> List<T>,
    state: TreeState,
    modifier: SwingModifier = SwingModifier,
    label: (T) -> String = { it.toString() },
    hasChildren: ((T) -> Boolean)? = null,
    isEditable: Boolean = false,
    onNodeEdit: ((value: T, path: List<Int>, newValue: Any?) -> Unit)? = null,
    selectionMode: Int = TreeSelectionModel.DISCONTIGUOUS_TREE_SELECTION,
    rootVisible: Boolean = true,
    visibleRowCount: Int = 20,
    toggleClickCount: Int = 2,
    nodeContent: (@Composable TreeNodeScope.(value: T) -> Unit)? = null,
) {
    // The listeners write user changes back into state, and the declared paths are read from it,
    // so what the user does becomes the declaration on the next pass.
    Tree(
        root, children, pathsSelectionListener { state.selectedPaths = it }, modifier.treeStateBinding(state),
        label, hasChildren, state.selectedPaths, state.expandedPaths, pathsExpansionListener { state.expandedPaths = it },
        isEditable, onNodeEdit, selectionMode, rootVisible, visibleRowCount, toggleClickCount, nodeContent,
    )
}

/** A [JTree] over a caller-owned [model] whose selection and expansion live in [state], both ways. */
@Composable
public fun Tree(
    model: TreeModel,
    state: TreeState,
    modifier: SwingModifier = SwingModifier,
    selectionMode: Int = TreeSelectionModel.DISCONTIGUOUS_TREE_SELECTION,
    rootVisible: Boolean = true,
    visibleRowCount: Int = 20,
    toggleClickCount: Int = 2,
) {
    Tree(
        model, pathsSelectionListener { state.selectedPaths = it }, modifier.treeStateBinding(state),
        state.selectedPaths, state.expandedPaths, pathsExpansionListener { state.expandedPaths = it },
        selectionMode, rootVisible, visibleRowCount, toggleClickCount,
    )
}

/** Bridges a lambda to a listener reporting the selected index paths. */
private fun pathsSelectionListener(onSelectionChange: (Set<List<Int>>) -> Unit) = TreeSelectionListener { event ->
    val tree = event.source as JTree
    // The paths are read against the model installed when the event fires, not the one the
    // listener was built with.
    onSelectionChange(readSelection(tree, tree.model))
}

/** Bridges a lambda to a listener reporting the expanded index paths, on expansion and collapse alike. */
private fun pathsExpansionListener(onExpansionChange: (Set<List<Int>>) -> Unit) = object : TreeExpansionListener {
    override fun treeExpanded(event: TreeExpansionEvent) = report(event)
    override fun treeCollapsed(event: TreeExpansionEvent) = report(event)
    // Reports the whole expanded set, not just the event's path. A collapsed parent hides its
    // descendants from readExpansion even while JTree still remembers them as expanded.
    private fun report(event: TreeExpansionEvent) {
        val tree = event.source as JTree
        onExpansionChange(readExpansion(tree, tree.model))
    }
}

/** The composing renderer, restored to the look-and-feel's own (null lets it build one) on detach. */
private val TreeRendererProperty = MultiTargetProperty<TreeCellRenderer?>(
    "treeRenderer",
    propertyCase<JTree, TreeCellRenderer?>({ it.cellRenderer as? ComposingTreeCellRenderer<*> }, { tree, renderer -> tree.cellRenderer = renderer }),
)

/** The one node behind every [Tree] form; [installContent] puts the data or the model in. */
@Composable
private fun TreeNode(
    treeSelectionListener: TreeSelectionListener,
    treeExpansionListener: TreeExpansionListener?,
    modifier: SwingModifier,
    selectedPaths: Set<List<Int>>?,
    expandedPaths: Set<List<Int>>?,
    isEditable: Boolean,
    selectionMode: Int,
    rootVisible: Boolean,
    visibleRowCount: Int,
    toggleClickCount: Int,
    renderer: ComposingTreeCellRenderer<*>?,
    installContent: Updater<SwingNodeHolder<JTree>>.(AppliedValue<Set<List<Int>>>, AppliedValue<Set<List<Int>>>) -> Unit,
) {
    // The mirrors start at the declared paths, or empty when undeclared.
    val appliedSelection = rememberAppliedValue<Set<List<Int>>>(selectedPaths.orEmpty())
    val appliedExpansion = rememberAppliedValue<Set<List<Int>>>(expandedPaths.orEmpty())
    // Both read here, so a user move the caller does not adopt recomposes and is re-asserted.
    val declarations = SelectionAndExpansion(selectedPaths, appliedSelection.value, expandedPaths, appliedExpansion.value)
    // The setters whose values changed run in this order. Selection mode and root visibility come
    // before the content, and ExpansionWriter comes after it, so the declarations resolve against
    // the installed model.
    ComposeNode<SwingNodeHolder<JTree>, SwingApplier>(
        // A tree that never had a root has no user expansion to keep.
        factory = { SwingNodeHolder(JTree(DefaultTreeModel(null))) },
        update = {
            set(ChildPlacement.Indexed, ChildPlacementSetter)
            set(null as CompositionContext?, SubcompositionHost)
            set(selectionMode, SelectionModeSetter(appliedSelection, selectedPaths, treeSelectionListener))
            set(rootVisible, RootVisibilitySetter(appliedSelection, selectedPaths, treeSelectionListener))
            set(isEditable, EditableSetter())
            set(visibleRowCount, VisibleRowCountSetter())
            set(toggleClickCount, ToggleClickCountSetter())
            installContent(appliedSelection, appliedExpansion)
            set(declarations, ExpansionWriter(appliedSelection, appliedExpansion, selectedPaths, expandedPaths))
            SwingNodeUpdater(this).applyModifier(
                modifier
                    .treeSelectionListener { event ->
                        val tree = event.source as JTree
                        // Forwarded only when observed reports a change from the recorded
                        // selection. An event that leaves the recorded selection as it was reaches
                        // no caller.
                        if (appliedSelection.observed(readSelection(tree, tree.model))) treeSelectionListener.valueChanged(event)
                    }
                    .userExpansion(appliedExpansion, treeExpansionListener)
                    .then(renderer?.let { MultiTargetPropertyElement(TreeRendererProperty, it) } ?: SwingModifier),
            )
            set(null as ((Component) -> Unit)?, ReleaseBlockSetter)
        },
    )
}
