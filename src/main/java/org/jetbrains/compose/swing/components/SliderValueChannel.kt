package org.jetbrains.compose.swing.components

import javax.swing.JSlider
import org.jetbrains.compose.swing.node.AppliedValue

/**
 * The observation half of [Slider]'s value channel semantics.
 *
 * [publish] reads the slider's current state. A drag reports one settle at its end, but
 * [adjusting] also tracks the transition so a drag that lands back on its starting value still
 * settles. [settledOn] commits a value and settles it immediately.
 */
internal class SliderValueChannel(
    private val applied: AppliedValue<Int>?,
    private var agreed: Int,
) {
    private var adjusting = false

    fun settledOn(value: Int, onValueChange: (Int) -> Unit, onValueSettled: (Int) -> Unit) {
        agreed = value
        onValueChange(value)
        onValueSettled(value)
    }

    fun publish(slider: JSlider, onValueChange: (Int) -> Unit, onValueSettled: (Int) -> Unit) {
        val value = slider.value
        val isAdjusting = slider.valueIsAdjusting
        // Released is true only on the step where adjusting turns off, which marks the end of a
        // drag.
        val released = adjusting && !isAdjusting
        adjusting = isAdjusting
        // Only values outside a drag are passed to observed, so mid-drag positions are not
        // recorded.
        if (!isAdjusting) applied?.observed(value)
        // A change made while the binding is writing its own value is not reported as news.
        val isNews = value != agreed && applied?.isWriting() != true
        agreed = value
        if (isNews) onValueChange(value)
        // A drag back to its start value has isNews false but released true, so it still settles
        // once.
        if (!isAdjusting && (isNews || released)) onValueSettled(value)
    }
}
