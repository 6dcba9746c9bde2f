/*
 * A deferred task: invoking it sets the captured JSlider's maximum to the captured value.
 */
package org.jetbrains.compose.swing.components

import javax.swing.JSlider

internal class SliderMaximumAction(
    private val slider: JSlider,
    private val value: Int,
) : () -> Unit {
    override fun invoke() {
        slider.maximum = value
    }
}
