/*
 * Applies a minimum, boxed as Any?, to the holder's JProgressBar.
 */
package org.jetbrains.compose.swing.components

import javax.swing.JProgressBar

import org.jetbrains.compose.swing.node.SwingNodeHolder

internal class ProgressBarMinimumSetter :
    Function2<SwingNodeHolder<out JProgressBar>, Any?, Unit> {
    override fun invoke(holder: SwingNodeHolder<out JProgressBar>, value: Any?) {
        val component = holder.component
        // toInt drops any fraction, so 2.7 gives 2, and it wraps Longs that exceed Int. Null or
        // non-Number input fails the cast.
        val intValue = (value as Number).toInt()
        component.setMinimum(intValue)
    }
}
