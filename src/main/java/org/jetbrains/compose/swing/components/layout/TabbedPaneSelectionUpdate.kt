package org.jetbrains.compose.swing.components.layout

import javax.swing.JTabbedPane
import javax.swing.event.ChangeListener

import org.jetbrains.compose.swing.node.AppliedValue
import org.jetbrains.compose.swing.node.SwingNodeHolder

/** Settles the pane's selection whenever the observed value is updated. */
internal class TabbedPaneSelectionUpdate(
    private val selectedIndex: Int,
    private val applied: AppliedValue<Int>,
    private val reportedSelection: IntArray,
    private val changeListener: ChangeListener,
) : (SwingNodeHolder<*>, Any?) -> Unit {
    /**
     * The value is never read: a change of it only makes the selection settle again.
     */
    override fun invoke(holder: SwingNodeHolder<*>, value: Any?) {
        // Throws ClassCastException when the holder's component is not a JTabbedPane.
        val pane = holder.component as JTabbedPane
        settleSelection(
            pane,
            selectedIndex,
            applied,
            reportedSelection,
            changeListener,
        )
    }
}
