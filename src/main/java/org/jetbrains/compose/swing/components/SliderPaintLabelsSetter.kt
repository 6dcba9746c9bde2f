/*
 * Turns label painting on the holder's JSlider on or off with the given Boolean. A null or
 * non-Boolean value fails the cast, and nothing changes.
 */
package org.jetbrains.compose.swing.components

import javax.swing.JSlider

import org.jetbrains.compose.swing.node.SwingNodeHolder

internal class SliderPaintLabelsSetter : (SwingNodeHolder<*>, Any?) -> Unit {
    override fun invoke(holder: SwingNodeHolder<*>, value: Any?) {
        val component = holder.component
        val paint = value as Boolean
        (component as JSlider).paintLabels = paint
    }
}
