package org.jetbrains.compose.swing.components

import javax.swing.SpinnerNumberModel

import org.jetbrains.compose.swing.node.AppliedValue
import org.jetbrains.compose.swing.node.SwingNodeHolder

internal class SpinnerMaximumWriter(
    private val applied: AppliedValue<*>,
    private val model: SpinnerNumberModel,
) : (SwingNodeHolder<*>, Any?) -> Unit {
    /**
     * Called with the holder and the new value; the maximum change is passed to applied rather
     * than set directly.
     */
    override fun invoke(holder: SwingNodeHolder<*>, value: Any?) {
        // Throws ClassCastException unless value is a Number or null; null leaves the spinner unbounded above.
        val number = value as Number?
        applied.write(SpinnerMaximumUpdate(model, number))
    }
}
