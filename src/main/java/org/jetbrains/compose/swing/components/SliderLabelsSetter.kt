package org.jetbrains.compose.swing.components

import java.beans.PropertyChangeListener

import javax.swing.JSlider

import org.jetbrains.compose.swing.node.SwingNodeHolder

internal class SliderLabelsSetter : (SwingNodeHolder<*>, Any?) -> Unit {
    override fun invoke(holder: SwingNodeHolder<*>, value: Any?) {
        val component = holder.component
        val declaration = value as LabelDeclaration
        val slider = component as JSlider
        (slider.labelTable as? PropertyChangeListener)?.let(slider::removePropertyChangeListener)
        // Null labels fall back to the standard labels.
        slider.labelTable = declaration.labels?.toLabelTable() ?: slider.standardLabels()
    }
}
