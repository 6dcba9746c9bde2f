/*
 * Casts the incoming value to a list and passes an items update for the list model to applied.
 */
package org.jetbrains.compose.swing.components

import org.jetbrains.compose.swing.node.AppliedValue
import org.jetbrains.compose.swing.node.SwingNodeHolder

internal class SpinnerItemsWriter(
    private val applied: AppliedValue<*>,
    private val model: ListSpinnerModel<Any?>,
) : (SwingNodeHolder<*>, Any?) -> Unit {
    override fun invoke(holder: SwingNodeHolder<*>, value: Any?) {
        // Null or non-List values throw here; the elements themselves are not checked.
        val items = value as List<*>
        applied.write(SpinnerItemsUpdate(model, items))
    }
}
