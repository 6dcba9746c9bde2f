/*
 * A deferred task: invoking it sets the captured JSlider's minimum to the captured value.
 */
package org.jetbrains.compose.swing.components

import javax.swing.JSlider

internal class SliderMinimumAction(
    private val slider: JSlider,
    private val value: Int,
) : () -> Unit {
    override fun invoke() {
        slider.minimum = value
    }
}
