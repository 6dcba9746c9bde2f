/*
 * Installs a BoundedRangeModel, passed as Any?, on the holder's JProgressBar.
 */
package org.jetbrains.compose.swing.components

import javax.swing.BoundedRangeModel
import javax.swing.JProgressBar

import org.jetbrains.compose.swing.node.SwingNodeHolder

internal class ProgressBarModelSetter :
    Function2<SwingNodeHolder<out JProgressBar>, Any?, Unit> {
    override fun invoke(holder: SwingNodeHolder<out JProgressBar>, value: Any?) {
        val component = holder.component
        // The nullable cast lets null through to setModel, while any other non-model value throws
        // ClassCastException.
        val model = value as BoundedRangeModel?
        component.setModel(model)
    }
}
