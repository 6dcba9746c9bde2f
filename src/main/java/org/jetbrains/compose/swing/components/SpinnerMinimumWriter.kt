package org.jetbrains.compose.swing.components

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
    override fun invoke(holder: SwingNodeHolder<*>, value: Any?) {
        // Throws ClassCastException unless value is a Number or null; null leaves the spinner unbounded below.
        val number = value as Number?
        applied.write(SpinnerMinimumUpdate(model, number))
    }
}
