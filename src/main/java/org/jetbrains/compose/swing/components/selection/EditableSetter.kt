/*
 * Sets whether the holder's JTree is editable from an untyped property value.
 */
package org.jetbrains.compose.swing.components.selection

import javax.swing.JTree
import org.jetbrains.compose.swing.node.SwingNodeHolder

internal class EditableSetter : Function2<SwingNodeHolder<out JTree>, Any?, Unit> {
    override fun invoke(holder: SwingNodeHolder<out JTree>, value: Any?) {
        // Only a Boolean passes this cast. A null or any other type throws.
        holder.component.isEditable = value as Boolean
    }
}
