/*
 * Copies an Int into the holder's combo box as its maximum row count.
 */
package org.jetbrains.compose.swing.components

import javax.swing.JComboBox
import org.jetbrains.compose.swing.node.SwingNodeHolder

internal object ComboBoxMaxRowCountSetter : Function2<SwingNodeHolder<*>, Int, Unit> {
    override fun invoke(holder: SwingNodeHolder<*>, value: Int) {
        with(holder.component) {
            // Throws ClassCastException when the component is not a JComboBox.
            this as JComboBox<*>
            maximumRowCount = value
        }
    }
}
