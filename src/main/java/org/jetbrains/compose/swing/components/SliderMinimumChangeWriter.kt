/*
 * Turns an incoming number into an Int (2.9 truncates to 2) and writes a SliderMinimumChangeAction
 * for the holder's JSlider to the AppliedValue. This writer sets nothing itself; the minimum
 * changes only when the written action is invoked.
 */
package org.jetbrains.compose.swing.components

import javax.swing.JSlider

import org.jetbrains.compose.swing.node.AppliedValue
import org.jetbrains.compose.swing.node.SwingNodeHolder

internal class SliderMinimumChangeWriter(
    private val applied: AppliedValue<*>,
) : (SwingNodeHolder<*>, Any?) -> Unit {
    override fun invoke(holder: SwingNodeHolder<*>, value: Any?) {
        val component = holder.component
        val amount = (value as Number).toInt()
        applied.write(
            SliderMinimumChangeAction(
                slider = component as JSlider,
                value = amount,
            ),
        )
    }
}
