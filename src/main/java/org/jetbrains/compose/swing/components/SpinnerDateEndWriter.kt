package org.jetbrains.compose.swing.components

import java.util.Date

import javax.swing.SpinnerDateModel

import org.jetbrains.compose.swing.node.AppliedValue
import org.jetbrains.compose.swing.node.SwingNodeHolder

internal class SpinnerDateEndWriter(
    private val applied: AppliedValue<*>,
    private val model: SpinnerDateModel,
) : (SwingNodeHolder<*>, Any?) -> Unit {
    /**
     * Called with the holder and the new value; the end-date change goes through applied instead
     * of touching the model at once.
     */
    override fun invoke(holder: SwingNodeHolder<*>, value: Any?) {
        // Throws ClassCastException unless value is a java.util.Date or null; null means no end bound.
        val date = value as Date?
        applied.write(SpinnerDateEndUpdate(model, date))
    }
}
