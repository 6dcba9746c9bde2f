/*
 * Casts the incoming value to a Number and passes a step update for the number model to applied.
 */
package org.jetbrains.compose.swing.components

import javax.swing.SpinnerNumberModel

import org.jetbrains.compose.swing.node.AppliedValue
import org.jetbrains.compose.swing.node.SwingNodeHolder

internal class SpinnerStepWriter(
    private val applied: AppliedValue<*>,
    private val model: SpinnerNumberModel,
) : (SwingNodeHolder<*>, Any?) -> Unit {
    override fun invoke(holder: SwingNodeHolder<*>, value: Any?) {
        // Unlike the minimum and maximum writers, this one does not accept null: null or
        // non-Number values throw here.
        val number = value as Number
        applied.write(SpinnerStepUpdate(model, number))
    }
}
