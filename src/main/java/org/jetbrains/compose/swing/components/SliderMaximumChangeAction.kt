/*
 * A deferred task that sets the captured JSlider's maximum when invoked. The value is fixed at
 * construction.
 */
package org.jetbrains.compose.swing.components

import javax.swing.JSlider

internal class SliderMaximumChangeAction(
    private val slider: JSlider,
    private val value: Int,
) : () -> Unit {
    override fun invoke() {
        slider.maximum = value
    }
}
