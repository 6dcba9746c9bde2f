package org.jetbrains.compose.swing.components

import java.util.Date

import javax.swing.SpinnerDateModel

import org.jetbrains.compose.swing.node.AppliedValue
import org.jetbrains.compose.swing.node.SwingNodeHolder

internal class SpinnerDateStartWriter(
    private val applied: AppliedValue<*>,
    private val model: SpinnerDateModel,
) : (SwingNodeHolder<*>, Any?) -> Unit {
    /**
     * Called with the holder and the new value; the start-date change goes through applied instead
     * of touching the model at once.
     */
    override fun invoke(holder: SwingNodeHolder<*>, value: Any?) {
        // Throws ClassCastException unless value is a java.util.Date or null; null means no start bound.
        val date = value as Date?
        applied.write(SpinnerDateStartUpdate(model, date))
    }
}
