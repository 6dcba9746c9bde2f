package org.jetbrains.compose.swing.components

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberUpdatedState
import java.awt.event.ActionListener
import java.awt.event.ItemEvent
import java.awt.event.ItemListener
import java.util.Vector
import javax.swing.ComboBoxModel
import javax.swing.DefaultComboBoxModel
import javax.swing.JComboBox
import org.jetbrains.compose.swing.components.selection.ListItemScope
import org.jetbrains.compose.swing.components.selection.composableItemCells
import org.jetbrains.compose.swing.components.selection.rememberComposingListCellRenderer
import org.jetbrains.compose.swing.modifier.SwingModifier
import org.jetbrains.compose.swing.modifier.applyModifier
import org.jetbrains.compose.swing.modifier.listener.ListenerRegistration
import org.jetbrains.compose.swing.modifier.listener.actionListener
import org.jetbrains.compose.swing.modifier.listener.listener
import org.jetbrains.compose.swing.node.AppliedValue
import org.jetbrains.compose.swing.node.SwingNode
import org.jetbrains.compose.swing.node.SwingNodeUpdater
import org.jetbrains.compose.swing.node.declare
import org.jetbrains.compose.swing.node.rememberAppliedValue

private const val EDITOR_COMMITTED: String = "comboBoxEdited"

private val COMBO_ITEM_SELECTION = ListenerRegistration<JComboBox<*>, ItemListener>(
    attach = { component, listener -> component.addItemListener(listener) },
    detach = { component, listener -> component.removeItemListener(listener) },
)

/**
 * A pull-down menu of choices with an optional text entry field - read as
 * [JComboBox].
 *
 * The selection is driven by [selectedItem]; a selection made in the box is
 * reported through [onSelectionChange] only when it actually moves the
 * selection. The selection always settles into one of [items]; an entry
 * missing from them leaves nothing selected.
 *
 * @param items the alternatives offered by the box, compared with
 *   [Any.equals] to find the one that is [selectedItem].
 * @param selectedItem the alternative that is currently selected. Declare it
 *   from your own state to feed choices back into the box: it is what the
 *   model starts with.
 * @param onSelectionChange receives the alternative the user selected.
 * @param editable whether the box's text field accepts typed text in addition
 *   to the picked alternatives. `false` by default.
 * @param onValueCommit receives what has been typed into an editable box once
 *   it is committed - on Enter, but not on a drop-down. Not called while the
 *   box is uneditable, which never produces text of its own.
 * @param maximumRowCount how many alternatives the drop-down shows before it
 *   scrolls.
 * @param itemContent *optional* composable describing how an alternative is
 *   drawn in the drop-down's list. When `null`, the alternative's own
 *   [toString] is used.
 */
@Composable
@PublishedApi
internal fun <T> ComponentsNode.ComboBox(
    items: List<T>,
    selectedItem: T?,
    onSelectionChange: (T?) -> Unit,
    modifier: SwingModifier = SwingModifier,
    editable: Boolean = false,
    onValueCommit: ((String) -> Unit)? = null,
    maximumRowCount: Int = 8,
    itemContent: (@Composable ListItemScope.(T) -> Unit)? = null,
) {
    // Tracks the last selection pushed to or seen from the box, so an echo of a user's own choice
    // is neither reapplied nor reported twice.
    val applied = rememberAppliedValue(selectedItem)
    val settled = rememberSelectionReader(items)

    ComboBoxNode(
        modifier = modifier.onSelectionAction(applied, settled, onSelectionChange, onValueCommit ?: {}),
        editable = editable,
        maximumRowCount = maximumRowCount,
        itemContent = itemContent,
        installContent = {
            installItems(items, selectedItem, applied)
        },
    )
}

/**
 * A pull-down menu of choices with an optional text entry field - read as
 * [JComboBox].
 *
 * The selection is reported through [actionListener], fired whenever the user
 * selects an alternative and also when an editable box's field is committed
 * with Enter. The listener is attached to the [JComboBox] itself rather than
 * to the model carrying its alternatives.
 *
 * @param items the alternatives offered by the box.
 * @param selectedItem the alternative to select when the box (re)composes.
 *   It is applied when it differs from the box's current selection, so feed
 *   the choice back into your own state from [actionListener] rather than
 *   resetting it here on every update.
 * @param actionListener attached to the box's action - fired on selection and,
 *   for an editable box, on Enter.
 * @param editable whether the box's text field accepts typed text in addition
 *   to the picked alternatives. `false` by default.
 * @param maximumRowCount how many alternatives the drop-down shows before it
 *   scrolls.
 * @param itemContent *optional* composable describing how an alternative is
 *   drawn in the drop-down's list. When `null`, the alternative's own
 *   [toString] is used.
 */
@Composable
@PublishedApi
internal fun <T> ComponentsNode.ComboBox(
    items: List<T>,
    selectedItem: T?,
    actionListener: ActionListener,
    modifier: SwingModifier = SwingModifier,
    editable: Boolean = false,
    maximumRowCount: Int = 8,
    itemContent: (@Composable ListItemScope.(T) -> Unit)? = null,
) {
    val applied = rememberAppliedValue(selectedItem)
    val settled = rememberSelectionReader(items)

    // Rebuilt only when applied or settled change; both are remembered, so the listener keeps its
    // identity across recompositions.
    val forSelection = remember(applied, settled) {
        // Records every user selection in applied, so a later update carrying the same
        // selectedItem is not pushed back into the box. Deselection events are skipped, since a
        // change of selection also fires one for the old item.
        ItemListener { event ->
            if (event.stateChange != ItemEvent.SELECTED) return@ItemListener

            val comboBox: JComboBox<*> = event.source as JComboBox<*>
            // Reads through settled so the recorded value is one of the latest items, or null when
            // the box holds something outside them.
            applied.observed(settled(comboBox))
        }
    }

    ComboBoxNode(
        modifier = modifier.actionListener(actionListener)
            .listener(JComboBox::class, forSelection, COMBO_ITEM_SELECTION),
        editable = editable,
        maximumRowCount = maximumRowCount,
        itemContent = itemContent,
        installContent = {
            installItems(items, selectedItem, applied)
        },
    )
}

/**
 * A pull-down menu of choices with an optional text entry field - read as
 * [JComboBox] - driven by a ready-made [model].
 *
 * [onSelectionChange] is reported on every action of the box other than a
 * commit of an editable box's field - it is not called while the user types
 * into the field, as the field is not an item of its own.
 *
 * Note that [model] replaces the box's model entirely.
 *
 * @param model the model that carries the combo box's data.
 * @param onSelectionChange receives the index of the item selected by the user.
 * @param editable whether the box's text field accepts typed text in addition
 *   to the picked alternatives. `false` by default.
 * @param onValueCommit receives what has been typed into an editable box once
 *   it is committed - on Enter, but not on a drop-down. Not called while the
 *   box is uneditable, which never produces text of its own.
 * @param maximumRowCount how many alternatives the drop-down shows before it
 *   scrolls.
 * @param itemContent *optional* composable describing how an alternative is
 *   drawn in the drop-down's list. When `null`, the alternative's own
 *   [toString] is used.
 */
@Composable
@PublishedApi
internal fun <T> ComponentsNode.ComboBox(
    model: ComboBoxModel<T>,
    modifier: SwingModifier = SwingModifier,
    onSelectionChange: ((selectedIndex: Int) -> Unit)? = null,
    editable: Boolean = false,
    onValueCommit: ((text: String) -> Unit)? = null,
    maximumRowCount: Int = 8,
    itemContent: (@Composable ListItemScope.(T) -> Unit)? = null,
) {
    // The model variant reports indices, where -1 means nothing is selected; it has no applied
    // value, so each action is reported.
    val settled = { comboBox: JComboBox<*> -> comboBox.selectedIndex }

    ComboBoxNode(
        modifier = modifier.onSelectionAction(null, settled, onSelectionChange ?: {}, onValueCommit ?: {}),
        editable = editable,
        maximumRowCount = maximumRowCount,
        itemContent = itemContent,
        installContent = {
            updater.set(model, ComboBoxModelSetter)
        },
    )
}

/**
 * A pull-down menu of choices with an optional text entry field - read as
 * [JComboBox] - driven by a ready-made [model].
 *
 * @param model the model that carries the combo box's data.
 * @param actionListener attached to the box's action - fired on selection and,
 *   for an editable box, on Enter.
 * @param editable whether the box's text field accepts typed text in addition
 *   to the picked alternatives. `false` by default.
 * @param maximumRowCount how many alternatives the drop-down shows before it
 *   scrolls.
 * @param itemContent *optional* composable describing how an alternative is
 *   drawn in the drop-down's list. When `null`, the alternative's own
 *   [toString] is used.
 */
@Composable
@PublishedApi
internal fun <T> ComponentsNode.ComboBox(
    model: ComboBoxModel<T>,
    actionListener: ActionListener,
    modifier: SwingModifier = SwingModifier,
    editable: Boolean = false,
    maximumRowCount: Int = 8,
    itemContent: (@Composable ListItemScope.(T) -> Unit)? = null,
) {
    ComboBoxNode(
        modifier = modifier.actionListener(actionListener),
        editable = editable,
        maximumRowCount = maximumRowCount,
        itemContent = itemContent,
        installContent = {
            updater.set(model, ComboBoxModelSetter)
        },
    )
}

/**
 * What every [ComboBox] variant publishes to the tree - the box itself and its
 * update from state.
 *
 * [installContent] is what distinguishes the variants: either it installs the
 * alternatives themselves, or it hands the box a model it has already filled.
 */
@Composable
private fun <T> ComboBoxNode(
    modifier: SwingModifier,
    editable: Boolean,
    maximumRowCount: Int,
    itemContent: (@Composable ListItemScope.(T) -> Unit)?,
    installContent: SwingNodeUpdater<JComboBox<T>>.() -> Unit,
) {
    // Remembered once per itemContent; without itemContent the box keeps its default renderer
    // drawing toString.
    val itemRenderer = itemContent?.let { rememberComposingListCellRenderer(it) }
    SwingNode<JComboBox<T>>(
        factory = { JComboBox() },
        update = {
            set(editable, JComboBox<T>::setEditable)
            updater.set(maximumRowCount, ComboBoxMaxRowCountSetter)

            installContent()

            applyModifier(modifier.composableItemCells(itemRenderer))
        },
    )
}

/**
 * Installs the alternatives the box offers, built as a [DefaultComboBoxModel]
 * over [items], together with its [selectedItem]. An update installing a
 * changed set begins from [selectedItem].
 */
private fun <T> SwingNodeUpdater<JComboBox<T>>.installItems(
    items: List<T>,
    selectedItem: T?,
    applied: AppliedValue<T?>,
) {
    // A copy read here, during composition, so a state list changed in place recomposes and compares unequal.
    set(items.toList()) { newItems ->
        val model = DefaultComboBoxModel(Vector(newItems))
        // Built before the model is installed, so the new model starts on the matching entry, or
        // on null when selectedItem is not among newItems.
        model.selectedItem = newItems.selectionOf(selectedItem)
        // Swapping the model takes effect only when items changes; the same list leaves the
        // current model and its selection alone.
        component.model = model
    }

    // Reads the box's selection back as one of items, so a selection not found there reads as null
    // and is reapplied.
    declare(selectedItem, applied, { items.selectionOf(this.selectedItem) }, {
        applySelection(items, it)
    })
}

/**
 * Reads the box's selection as one of the latest [items].
 */
@Composable
private fun <T> rememberSelectionReader(items: List<T>): (JComboBox<*>) -> T? {
    // The reader is remembered once, but rememberUpdatedState lets it match against the items of
    // the latest composition rather than the first.
    val currentItems = rememberUpdatedState(items)
    return remember {
        { comboBox -> currentItems.value.selectionOf(comboBox.selectedItem) }
    }
}

/**
 * Equality is Any.equals; with duplicates the first equal entry wins, and a value missing from the
 * list yields null.
 */
private fun <T> List<T>.selectionOf(value: Any?): T? = find { it == value }

/**
 * Reports a commit of the editor to [onValueCommit], and any other action to
 * [onSelectionChange] when [applied] has not seen that selection yet.
 */
private fun <V> SwingModifier.onSelectionAction(
    applied: AppliedValue<V>?,
    settled: (JComboBox<*>) -> V,
    onSelectionChange: (V) -> Unit,
    onValueCommit: (String) -> Unit,
): SwingModifier {
    return actionListener { event ->
        val comboBox = event.source as JComboBox<*>
        val selection = settled(comboBox)

        // JComboBox fires this command when its editor is committed with Enter; any other command
        // is treated as a selection.
        val isCommit = event.actionCommand == EDITOR_COMMITTED
        // The check runs for commits too, so a commit still records the selection in applied; only
        // the callback is skipped. With no applied value, as in the model variant, every
        // non-commit action counts as news.
        val isNews = applied == null || applied.observed(selection)
        if (isCommit) {
            // An editable box holds the typed text as its selected item, so a null selection
            // commits as an empty string.
            onValueCommit(comboBox.selectedItem?.toString().orEmpty())
        } else if (isNews) {
            onSelectionChange(selection)
        }
    }
}

/**
 * Sets the [item] as selected, and does nothing if the box has already
 * settled on that item. Choices not moving the selection are never issued as
 * an event.
 */
private fun <T> JComboBox<T>.applySelection(items: List<T>, item: T?) {
    val selection = items.selectionOf(item)

    // Both sides go through selectionOf, so an item absent from items and a null selection compare
    // equal and nothing is set.
    val isSelectionMet = items.selectionOf(selectedItem) == selection
    if (isSelectionMet) return

    // Only reached when the selection actually moves, so setting it does not fire events for a
    // choice already made.
    selectedItem = selection
}
