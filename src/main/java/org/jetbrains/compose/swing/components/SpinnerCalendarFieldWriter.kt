/*
 * Turns an incoming number into an Int calendar field and passes an update that sets it on the
 * date model to applied.
 */
package org.jetbrains.compose.swing.components

import javax.swing.SpinnerDateModel

import org.jetbrains.compose.swing.node.AppliedValue
import org.jetbrains.compose.swing.node.SwingNodeHolder

internal class SpinnerCalendarFieldWriter(
    private val applied: AppliedValue<*>,
    private val model: SpinnerDateModel,
) : (SwingNodeHolder<*>, Any?) -> Unit {
    override fun invoke(holder: SwingNodeHolder<*>, value: Any?) {
        // Null or non-Number values throw here; toInt truncates fractions, so 5.9 becomes field 5.
        val field = (value as Number).toInt()
        applied.write(SpinnerCalendarFieldUpdate(model, field))
    }
}
