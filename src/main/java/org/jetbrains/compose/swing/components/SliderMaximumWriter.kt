/*
 * Wraps a maximum update for the holder's JSlider in a SliderMaximumAction and hands it to the
 * AppliedValue instead of changing the slider directly.
 */
package org.jetbrains.compose.swing.components

import javax.swing.JSlider

import org.jetbrains.compose.swing.node.AppliedValue
import org.jetbrains.compose.swing.node.SwingNodeHolder

internal class SliderMaximumWriter(
    private val applied: AppliedValue<*>,
) : (SwingNodeHolder<*>, Any?) -> Unit {
    override fun invoke(holder: SwingNodeHolder<*>, value: Any?) {
        val component = holder.component
        // Number.toInt truncates toward zero, so 9.6 becomes 9; a null value fails the cast.
        val amount = (value as Number).toInt()
        applied.write(
            SliderMaximumAction(
                slider = component as JSlider,
                value = amount,
            ),
        )
    }
}
