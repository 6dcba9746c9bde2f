package org.jetbrains.compose.swing.components.selection

import javax.swing.JTree
import org.jetbrains.compose.swing.node.SwingNodeHolder

/**
 * Writes straight to the component without going through narrowSelection.
 */
internal class EditableSetter : Function2<SwingNodeHolder<out JTree>, Any?, Unit> {
    @Suppress("UNCHECKED_CAST")
    override fun invoke(p1: SwingNodeHolder<out JTree>, p2: Any?) {
        p1.component.isEditable = p2 as Boolean
    }
}
