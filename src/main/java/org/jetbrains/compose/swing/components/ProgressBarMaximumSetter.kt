/*
 * Applies a maximum, boxed as Any?, to the holder's JProgressBar.
 */
package org.jetbrains.compose.swing.components

import javax.swing.JProgressBar

import org.jetbrains.compose.swing.node.SwingNodeHolder

internal class ProgressBarMaximumSetter :
    Function2<SwingNodeHolder<out JProgressBar>, Any?, Unit> {
    override fun invoke(holder: SwingNodeHolder<out JProgressBar>, value: Any?) {
        val component = holder.component
        // A null or non-Number value makes the cast throw. Fractions are truncated, so 99.9
        // becomes 99.
        val intValue = (value as Number).toInt()
        component.setMaximum(intValue)
    }
}
