package org.jetbrains.compose.swing.components.selection

import androidx.compose.runtime.Composable
import androidx.compose.runtime.ComposeNode
import androidx.compose.runtime.CompositionContext
import androidx.compose.runtime.Updater
import java.awt.Component
import javax.swing.JList
import javax.swing.ListModel
import javax.swing.ListSelectionModel
import javax.swing.event.ListSelectionListener
import org.jetbrains.compose.swing.modifier.SwingModifier
import org.jetbrains.compose.swing.modifier.applyModifier
import org.jetbrains.compose.swing.node.AppliedValue
import org.jetbrains.compose.swing.node.ChildPlacement
import org.jetbrains.compose.swing.node.SwingApplier
import org.jetbrains.compose.swing.node.SwingNodeHolder
import org.jetbrains.compose.swing.node.SwingNodeUpdater
import org.jetbrains.compose.swing.node.rememberAppliedValue

/**
 * A [JList] showing [items].
 *
 * @param selectedIndices the declared selection; null leaves the selection to the user, and a
 *   declared one is re-applied whenever the user moves away from it.
 * @param onSelectionChange called with each settled selection the user makes.
 * @param selectionMode a [ListSelectionModel] mode; narrowing it keeps what still fits.
 * @param prototypeCellValue measured once to size every cell, instead of measuring each row.
 * @param fixedCellWidth a fixed cell width in pixels, or -1 to measure.
 * @param fixedCellHeight a fixed cell height in pixels, or -1 to measure.
 * @param itemContent composes each item's cell; null renders the item's `toString`.
 */
@Composable
public fun <T> ListBox(
    items: List<T>,
    modifier: SwingModifier = SwingModifier,
    selectedIndices: Set<Int>? = null,
    onSelectionChange: (Set<Int>) -> Unit = {},
    selectionMode: Int = ListSelectionModel.MULTIPLE_INTERVAL_SELECTION,
    visibleRowCount: Int = 8,
    prototypeCellValue: T? = null,
    fixedCellWidth: Int = -1,
    fixedCellHeight: Int = -1,
    itemContent: (@Composable ListItemScope.(item: T) -> Unit)? = null,
) {
    // The lambda form passes on only settled events: while a drag is still adjusting,
    // onSelectionChange is not called, and once it settles it receives the list's whole selection,
    // not the event's range.
    ListBox(
        items, settledSelectionListener(onSelectionChange), modifier, selectedIndices, selectionMode,
        visibleRowCount, prototypeCellValue, fixedCellWidth, fixedCellHeight, itemContent,
    )
}

/**
 * A [JList] showing [items], reporting every selection event, adjusting ones included, to
 * [listSelectionListener]. The other parameters are those of the lambda form.
 */
@Composable
public fun <T> ListBox(
    items: List<T>,
    listSelectionListener: ListSelectionListener,
    modifier: SwingModifier = SwingModifier,
    selectedIndices: Set<Int>? = null,
    selectionMode: Int = ListSelectionModel.MULTIPLE_INTERVAL_SELECTION,
    visibleRowCount: Int = 8,
    prototypeCellValue: T? = null,
    fixedCellWidth: Int = -1,
    fixedCellHeight: Int = -1,
    itemContent: (@Composable ListItemScope.(item: T) -> Unit)? = null,
) {
    // The setter puts the new items in and then re-applies the declared selection, or the one the
    // user held, because replacing the content can drop it.
    ListBoxNode(
        listSelectionListener, modifier, selectedIndices, selectionMode, visibleRowCount,
        prototypeCellValue, fixedCellWidth, fixedCellHeight, itemContent,
    ) { applied ->
        // A copy read here, during composition, so a state list changed in place recomposes and compares unequal.
        set(items.toList(), ListBoxItemsSetter(applied, selectedIndices, listSelectionListener))
    }
}

/**
 * A [JList] over a caller-owned [model]; later changes to the model show without recomposition.
 * The other parameters are those of the items form.
 */
@Composable
public fun <T> ListBox(
    model: ListModel<T>,
    modifier: SwingModifier = SwingModifier,
    selectedIndices: Set<Int>? = null,
    onSelectionChange: (Set<Int>) -> Unit = {},
    selectionMode: Int = ListSelectionModel.MULTIPLE_INTERVAL_SELECTION,
    visibleRowCount: Int = 8,
    prototypeCellValue: T? = null,
    fixedCellWidth: Int = -1,
    fixedCellHeight: Int = -1,
    itemContent: (@Composable ListItemScope.(item: T) -> Unit)? = null,
) {
    // As the items form: only settled selections reach onSelectionChange, as the list's whole
    // selection.
    ListBox(
        model, settledSelectionListener(onSelectionChange), modifier, selectedIndices, selectionMode,
        visibleRowCount, prototypeCellValue, fixedCellWidth, fixedCellHeight, itemContent,
    )
}

/** A [JList] over a caller-owned [model], reporting to [listSelectionListener]. */
@Composable
public fun <T> ListBox(
    model: ListModel<T>,
    listSelectionListener: ListSelectionListener,
    modifier: SwingModifier = SwingModifier,
    selectedIndices: Set<Int>? = null,
    selectionMode: Int = ListSelectionModel.MULTIPLE_INTERVAL_SELECTION,
    visibleRowCount: Int = 8,
    prototypeCellValue: T? = null,
    fixedCellWidth: Int = -1,
    fixedCellHeight: Int = -1,
    itemContent: (@Composable ListItemScope.(item: T) -> Unit)? = null,
) {
    // A different model instance calls the setter again; edits inside the same model reach the
    // list through the model's own events, without recomposition.
    ListBoxNode(
        listSelectionListener, modifier, selectedIndices, selectionMode, visibleRowCount,
        prototypeCellValue, fixedCellWidth, fixedCellHeight, itemContent,
    ) { applied -> set(model, ListBoxModelSetter(applied, selectedIndices, listSelectionListener)) }
}

/** A [JList] showing [items] whose selection lives in [state], both ways. */
@Composable
public fun <T> ListBox(
    items: List<T>,
    state: ListState,
    modifier: SwingModifier = SwingModifier,
    selectionMode: Int = ListSelectionModel.MULTIPLE_INTERVAL_SELECTION,
    visibleRowCount: Int = 8,
    prototypeCellValue: T? = null,
    fixedCellWidth: Int = -1,
    fixedCellHeight: Int = -1,
    itemContent: (@Composable ListItemScope.(item: T) -> Unit)? = null,
) {
    // The state's selection becomes the declared one, so a settled user move is written into
    // state, recomposes, and is then applied from it; the binding modifier ties state to this
    // list.
    ListBox(
        items, settledSelectionListener { state.selectedIndices = it }, modifier.listStateBinding(state),
        state.selectedIndices, selectionMode, visibleRowCount, prototypeCellValue, fixedCellWidth,
        fixedCellHeight, itemContent,
    )
}

/** A [JList] over a caller-owned [model] whose selection lives in [state], both ways. */
@Composable
public fun <T> ListBox(
    model: ListModel<T>,
    state: ListState,
    modifier: SwingModifier = SwingModifier,
    selectionMode: Int = ListSelectionModel.MULTIPLE_INTERVAL_SELECTION,
    visibleRowCount: Int = 8,
    prototypeCellValue: T? = null,
    fixedCellWidth: Int = -1,
    fixedCellHeight: Int = -1,
    itemContent: (@Composable ListItemScope.(item: T) -> Unit)? = null,
) {
    // As the items form: state is both the declared selection and the target of settled user
    // moves.
    ListBox(
        model, settledSelectionListener { state.selectedIndices = it }, modifier.listStateBinding(state),
        state.selectedIndices, selectionMode, visibleRowCount, prototypeCellValue, fixedCellWidth,
        fixedCellHeight, itemContent,
    )
}

/**
 * The one node behind every [ListBox] form; [installContent] puts the items or the model in,
 * keeping the selection across it.
 */
@Composable
private fun <T> ListBoxNode(
    listSelectionListener: ListSelectionListener,
    modifier: SwingModifier,
    selectedIndices: Set<Int>?,
    selectionMode: Int,
    visibleRowCount: Int,
    prototypeCellValue: T?,
    fixedCellWidth: Int,
    fixedCellHeight: Int,
    itemContent: (@Composable ListItemScope.(item: T) -> Unit)?,
    installContent: Updater<SwingNodeHolder<JList<T>>>.(AppliedValue<Set<Int>>) -> Unit,
) {
    // Starts at the declared selection, or empty when none is declared; it holds the last
    // selection applied or observed, against which user moves are told apart.
    val applied = rememberAppliedValue<Set<Int>>(selectedIndices.orEmpty())
    // Without itemContent no renderer is installed and the list keeps its own.
    val renderer = itemContent?.let { rememberComposingListCellRenderer(it) }
    // Read here so a user move the caller does not adopt recomposes and is re-asserted below.
    val held = applied.value
    // Order matters: the mode is set before the content, so a content change keeps what fits the
    // new mode, and the declared selection comes after the content, so its indices are checked
    // against the new model size.
    ComposeNode<SwingNodeHolder<JList<T>>, SwingApplier>(
        factory = { SwingNodeHolder(JList<T>()) },
        update = {
            set(ChildPlacement.Indexed, ListBoxChildPlacementSetter)
            set(null as CompositionContext?, ListBoxSubcompositionHost)
            set(selectionMode, ListBoxSelectionModeSetter(applied, selectedIndices, listSelectionListener))
            set(visibleRowCount, ListBoxVisibleRowCountSetter)
            installContent(applied)
            set(selectedIndices to held) {
                // Keyed on the declared set and the held one, so a user move away from an
                // unchanged declared selection still re-applies it. Null declares nothing and
                // leaves the user's selection alone. The write is an applied one, so the list's
                // own events are not reported as user changes.
                if (selectedIndices != null) applied.write { applyListSelection(component, selectedIndices) }
            }
            // Sizing comes after the renderer: a prototype is measured through the installed renderer.
            SwingNodeUpdater(this).applyModifier(
                modifier.userListSelection(applied, listSelectionListener)
                    .composableItemCells(renderer)
                    .listCellSizing(prototypeCellValue, fixedCellWidth, fixedCellHeight),
            )
            set(null as ((Component) -> Unit)?, ListBoxReleaseBlockSetter)
        },
    )
}
