package org.jetbrains.compose.swing.components.selection

import javax.swing.JList

import org.jetbrains.compose.swing.modifier.SwingModifier

/**
 * Per-target [SwingModifier.Node] that owns the cell sizing of one JList.
 *
 * The list's current cell sizing is captured on attach so it can be
 * restored on detach; `apply()` sets the requested sizing on the list.
 */
internal class CellSizingNode : SwingModifier.Node<JList<Any>>() {

    /**
     * Null until attach; holds the sizing captured then so detach can put it back.
     */
    private var restore: CellSizing? = null

    override fun onAttach() {
        restore = readCellSizing(component)
    }

    fun apply(sizing: CellSizing) {
        applyCellSizing(component, sizing)
    }

    override fun onDetach() {
        // Restores only if something was captured, then clears it so a second detach changes
        // nothing.
        restore?.let { applyCellSizing(component, it) }
        restore = null
    }
}
