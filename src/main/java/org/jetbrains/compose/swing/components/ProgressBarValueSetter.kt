/*
 * Sets the current value of the holder's JProgressBar from a Number boxed as Any?.
 */
package org.jetbrains.compose.swing.components

import javax.swing.JProgressBar

import org.jetbrains.compose.swing.node.SwingNodeHolder

internal class ProgressBarValueSetter :
    Function2<SwingNodeHolder<out JProgressBar>, Any?, Unit> {
    override fun invoke(holder: SwingNodeHolder<out JProgressBar>, value: Any?) {
        val component = holder.component
        // 42L and 42.6 both yield 42. Null or a non-Number argument fails the cast before setValue
        // is called.
        val intValue = (value as Number).toInt()
        component.setValue(intValue)
    }
}
