/*
 * Replaces the list spinner model's items with the captured list when invoked.
 */
package org.jetbrains.compose.swing.components

internal class SpinnerItemsUpdate(
    private val model: ListSpinnerModel<Any?>,
    private val value: List<*>,
) : () -> Unit {
    override fun invoke() {
        model.items = value
    }
}
