/*
 * Points the holder's JSlider at the given BoundedRangeModel; a null or mistyped value, or a
 * component that is not a JSlider, fails its cast before anything changes.
 */
package org.jetbrains.compose.swing.components

import javax.swing.BoundedRangeModel
import javax.swing.JSlider

import org.jetbrains.compose.swing.node.SwingNodeHolder

internal class ModelSliderModelSetter : (SwingNodeHolder<*>, Any?) -> Unit {
    override fun invoke(holder: SwingNodeHolder<*>, value: Any?) {
        val component = holder.component
        val model = value as BoundedRangeModel
        (component as JSlider).model = model
    }
}
