package org.jetbrains.compose.swing.components.selection

import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionContext
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.State
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCompositionContext
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.runtime.setValue
import java.awt.Component
import javax.swing.JComboBox
import javax.swing.JList
import javax.swing.ListCellRenderer
import org.jetbrains.compose.swing.modifier.MultiTargetProperty
import org.jetbrains.compose.swing.modifier.MultiTargetPropertyElement
import org.jetbrains.compose.swing.modifier.SwingModifier
import org.jetbrains.compose.swing.modifier.propertyCase

/** The one [ListItemScope]: snapshot state, so a stamp that changes a field recomposes its readers. */
internal class MutableListItemScope : ListItemScope {
    /**
     * -1 until the first stamp, the same index Swing passes for a combo box's display area.
     */
    override var index: Int by mutableIntStateOf(-1)
    override var isSelected: Boolean by mutableStateOf(false)
    override var cellHasFocus: Boolean by mutableStateOf(false)
}

/**
 * Renders list and combo box items by composing [currentItemContent] for each stamped cell.
 * Declared over `Any?` so one renderer serves a [JList] and a [JComboBox].
 */
internal class ComposingListCellRenderer<T>(
    parentContext: CompositionContext,
    currentItemContent: State<@Composable ListItemScope.(item: T) -> Unit>,
) : ListCellRenderer<Any?> {
    /**
     * Held in state, so stamping a new item recomposes the content that reads it.
     */
    private val itemState = mutableStateOf<Any?>(null)
    private val scope = MutableListItemScope()

    /**
     * One island composes every cell; each call restamps it with the new item and flags.
     */
    private val island = CellStampIsland(parentContext) {
        // The cast is unchecked, since T is erased, so an item of another type fails only where
        // the content uses it.
        @Suppress("UNCHECKED_CAST")
        scope.(currentItemContent.value)(itemState.value as T)
    }

    override fun getListCellRendererComponent(
        list: JList<out Any?>?,
        value: Any?,
        index: Int,
        isSelected: Boolean,
        cellHasFocus: Boolean,
    ): Component =
        // Index -1 with no value is an empty combo box display area: no cell to compose.
        island.stamp(hasCell = index >= 0 || value != null) {
            itemState.value = value
            scope.index = index
            scope.isSelected = isSelected
            scope.cellHasFocus = cellHasFocus
        }

    fun dispose() = island.dispose()
}

/** Remembers a renderer composing [itemContent]; the newest content is used without a new renderer. */
@Composable
internal fun <T> rememberComposingListCellRenderer(
    itemContent: @Composable ListItemScope.(item: T) -> Unit,
): ComposingListCellRenderer<T> {
    // The renderer is rebuilt only when this context changes; new content is picked up through
    // current.
    val parentContext = rememberCompositionContext()
    val current = rememberUpdatedState(itemContent)
    val renderer = remember(parentContext) { ComposingListCellRenderer(parentContext, current) }
    // Keyed on the renderer, so a replaced renderer's island is disposed too.
    DisposableEffect(renderer) {
        onDispose { renderer.dispose() }
    }
    return renderer
}

/** The cell renderer of a list or a combo box; the other components have no case. */
private val ItemRendererProperty = MultiTargetProperty<ListCellRenderer<in Any?>?>(
    "itemRenderer",
    propertyCase<JList<Any?>, ListCellRenderer<in Any?>?>({ it.cellRenderer }, { list, renderer -> list.cellRenderer = renderer }),
    propertyCase<JComboBox<Any?>, ListCellRenderer<in Any?>?>({ it.renderer }, { box, renderer -> box.renderer = renderer }),
)

/**
 * Installs [itemRenderer] as the list's or combo box's cell renderer; the renderer found on attach
 * comes back on detach, so a released component gets its look-and-feel renderer back. Null
 * leaves the component's renderer alone.
 */
internal fun SwingModifier.composableItemCells(itemRenderer: ComposingListCellRenderer<*>?): SwingModifier =
    if (itemRenderer == null) this else then(MultiTargetPropertyElement(ItemRendererProperty, itemRenderer))
