package org.jetbrains.compose.swing.components

import java.beans.PropertyChangeListener
import java.util.Hashtable

import javax.swing.JComponent
import javax.swing.JLabel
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

/**
 * One [JLabel] per entry, keyed by the value it labels.
 */
internal fun Map<Int, String>.toLabelTable(): Hashtable<Int, JComponent> =
    entries.associateTo(Hashtable()) { (value, text) -> value to JLabel(text) }

/**
 * The standard labels, one per major tick, or null without major ticks
 * ([JSlider.createStandardLabels] rejects a spacing of zero).
 */
internal fun JSlider.standardLabels(): Hashtable<*, *>? =
    if (majorTickSpacing > 0) createStandardLabels(majorTickSpacing) else null
