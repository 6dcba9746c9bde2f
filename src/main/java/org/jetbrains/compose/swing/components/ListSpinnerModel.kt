package org.jetbrains.compose.swing.components

import javax.swing.AbstractSpinnerModel

/**
 * A [javax.swing.SpinnerModel] backed by a list of items.
 *
 * Setting [value] selects the matching item; unmatched values are ignored so the spinner never
 * throws for bad input. [items] is mutable, so one model instance can track a changing list.
 */
internal class ListSpinnerModel<T>(items: List<T>) : AbstractSpinnerModel() {
    var items: List<T> = items
        set(value) {
            // Replacing the list resets the selection to the first item and always notifies
            // listeners, even when the new list equals the old one.
            field = value
            index = 0
            fireStateChanged()
        }

    private var index = 0

    override fun getValue(): Any? = items.getOrNull(index)

    override fun setValue(value: Any?) {
        // A null value is a no-op only when the list has nothing to select it from; when the list
        // has items, `indexOfFirst` cannot match null, so this falls through to the `selected < 0`
        // guard and rejects the unmatched value.
        if (items.isEmpty() && value == null) return
        // Matching uses equals, so with duplicate items the first occurrence is selected.
        val selected = items.indexOfFirst { it == value }
        if (selected < 0) return
        // Re-selecting the current item fires no change event.
        if (selected != index) {
            index = selected
            fireStateChanged()
        }
    }

    /**
     * Returns null past either end, which tells JSpinner there is no next or previous value.
     */
    override fun getNextValue(): Any? = items.getOrNull(index + 1)

    override fun getPreviousValue(): Any? = items.getOrNull(index - 1)
}
