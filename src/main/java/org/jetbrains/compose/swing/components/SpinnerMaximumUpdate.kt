/*
 * Sets the number model's upper bound when invoked; null removes the bound, and a Number that is
 * not Comparable fails the cast.
 */
package org.jetbrains.compose.swing.components

import javax.swing.SpinnerNumberModel

internal class SpinnerMaximumUpdate(
    private val model: SpinnerNumberModel,
    private val value: Number?,
) : () -> Unit {
    override fun invoke() {
        model.maximum = value as Comparable<*>?
    }
}
