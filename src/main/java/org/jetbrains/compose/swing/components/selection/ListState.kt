package org.jetbrains.compose.swing.components.selection

import androidx.compose.runtime.Stable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import javax.swing.JList

/**
 * Hoisted selection of a [ListBox]: the list applies [selectedIndices] and writes the user's
 * selection back into it.
 */
@Stable
public class ListState(initialSelectedIndices: Set<Int> = emptySet()) {
    /** The selected item indices; writing it selects them in the bound list. */
    public var selectedIndices: Set<Int> by mutableStateOf(initialSelectedIndices)

    /** The list this state is bound to through [listStateBinding], if any. */
    private var list: JList<*>? = null

    /**
     * Binding another list replaces the previous one; a state tracks at most one list.
     */
    internal fun bind(list: JList<*>) {
        this.list = list
    }

    internal fun unbind(list: JList<*>) {
        // A later bind to another list wins, so only the bound list clears it.
        if (this.list === list) this.list = null
    }
}
