package org.jetbrains.compose.swing.components

import javax.swing.JSpinner
import javax.swing.SpinnerNumberModel

import org.jetbrains.compose.swing.node.AppliedValue
import org.jetbrains.compose.swing.node.SwingNodeHolder

internal class SpinnerMinimumWriter(
    private val applied: AppliedValue<*>,
    private val model: SpinnerNumberModel,
) : (SwingNodeHolder<*>, Any?) -> Unit {
    /**
     * Called with the holder and the new value; the model change is handed to applied to be run
     * later, not applied inline.
     */
    override fun invoke(set: SwingNodeHolder<*>, value: Any?) {
        val component = set.component
        // Throws ClassCastException unless value is a Number or null; null leaves the spinner unbounded below.
        val number = value as Number?
        // Throws ClassCastException if the holder's component is not a JSpinner.
        val spinner = component as JSpinner
        applied.write(SpinnerMinimumUpdate(model, number))
    }
}
