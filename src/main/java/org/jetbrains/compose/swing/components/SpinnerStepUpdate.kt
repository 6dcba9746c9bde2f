/*
 * Sets the number model's step size to the captured non-null number when invoked.
 */
package org.jetbrains.compose.swing.components

import javax.swing.SpinnerNumberModel

internal class SpinnerStepUpdate(
    private val model: SpinnerNumberModel,
    private val value: Number,
) : () -> Unit {
    override fun invoke() {
        model.stepSize = value
    }
}
