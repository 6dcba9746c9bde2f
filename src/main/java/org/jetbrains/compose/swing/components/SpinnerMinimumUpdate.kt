/*
 * Sets the number model's lower bound when invoked; null removes the bound, and a Number that is
 * not Comparable fails the cast.
 */
package org.jetbrains.compose.swing.components

import javax.swing.SpinnerNumberModel

internal class SpinnerMinimumUpdate(
    private val model: SpinnerNumberModel,
    private val value: Number?,
) : () -> Unit {
    override fun invoke() {
        model.minimum = value as Comparable<*>?
    }
}
