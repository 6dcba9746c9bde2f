/*
 * Turns an incoming number into an Int (7.9 truncates to 7) and writes a SliderMaximumChangeAction
 * for the holder's JSlider to the AppliedValue. This writer sets nothing itself; the maximum
 * changes only when the written action is invoked.
 */
package org.jetbrains.compose.swing.components

import javax.swing.JSlider

import org.jetbrains.compose.swing.node.AppliedValue
import org.jetbrains.compose.swing.node.SwingNodeHolder

internal class SliderMaximumChangeWriter(
    private val applied: AppliedValue<*>,
) : (SwingNodeHolder<*>, Any?) -> Unit {
    override fun invoke(holder: SwingNodeHolder<*>, value: Any?) {
        val component = holder.component
        val amount = (value as Number).toInt()
        applied.write(
            SliderMaximumChangeAction(
                slider = component as JSlider,
                value = amount,
            ),
        )
    }
}
