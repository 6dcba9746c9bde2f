/*
 * Wraps a minimum update for the holder's JSlider in a SliderMinimumAction and hands it to the
 * AppliedValue instead of changing the slider directly.
 */
package org.jetbrains.compose.swing.components

import javax.swing.JSlider

import org.jetbrains.compose.swing.node.AppliedValue
import org.jetbrains.compose.swing.node.SwingNodeHolder

internal class SliderMinimumWriter(
    private val applied: AppliedValue<*>,
) : (SwingNodeHolder<*>, Any?) -> Unit {
    override fun invoke(holder: SwingNodeHolder<*>, value: Any?) {
        val component = holder.component
        // Number.toInt truncates toward zero, so 3.8 becomes 3; a null value fails the cast.
        val amount = (value as Number).toInt()
        applied.write(
            SliderMinimumAction(
                slider = component as JSlider,
                value = amount,
            ),
        )
    }
}
