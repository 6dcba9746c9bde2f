package org.jetbrains.compose.swing.components

import javax.swing.ComboBoxModel
import javax.swing.JComboBox
import org.jetbrains.compose.swing.node.SwingNodeHolder

internal object ComboBoxModelSetter2 : Function2<SwingNodeHolder<*>, ComboBoxModel<*>, Unit> {
    override fun invoke(holder: SwingNodeHolder<*>, value: ComboBoxModel<*>) {
        with(holder.component) {
            @Suppress("UNCHECKED_CAST")
            value as ComboBoxModel<Any?>
            // The casts only satisfy the generic setter type; a component that is not a JComboBox
            // fails here with ClassCastException.
            this as JComboBox<Any?>
            model = value
        }
    }
}
