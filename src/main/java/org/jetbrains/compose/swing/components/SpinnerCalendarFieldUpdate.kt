/*
 * Sets the date model's calendar field, the unit each step changes, to the captured value when
 * invoked.
 */
package org.jetbrains.compose.swing.components

import javax.swing.SpinnerDateModel

internal class SpinnerCalendarFieldUpdate(
    private val model: SpinnerDateModel,
    private val value: Int,
) : () -> Unit {
    override fun invoke() {
        model.calendarField = value
    }
}
