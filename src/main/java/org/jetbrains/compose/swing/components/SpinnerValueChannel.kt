package org.jetbrains.compose.swing.components

import javax.swing.JSpinner
import javax.swing.event.ChangeListener
import org.jetbrains.compose.swing.node.AppliedValue

/**
 * The change-observation half of [Spinner]'s value channel semantics: the [listener]
 * attached to the spinner, and the [settledOn] commit.
 */
internal class SpinnerValueChannel(
    private val applied: AppliedValue<Any?>,
    private val onValueChange: (Any) -> Unit,
) {
    val listener: ChangeListener = ChangeListener { e ->
        val current = (e.source as JSpinner).value
        // Only values the binding accepts as observed are reported, and null is never reported.
        if (applied.observed(current) && current != null) onValueChange(current)
    }

    /** Reports a settled value unless it is null. */
    fun settledOn(value: Any?) {
        if (value != null) onValueChange(value)
    }
}
