/*
 * A deferred task that sets the captured JSlider's minimum when invoked. The value is fixed at
 * construction.
 */
package org.jetbrains.compose.swing.components

import javax.swing.JSlider

internal class SliderMinimumChangeAction(
    private val slider: JSlider,
    private val value: Int,
) : () -> Unit {
    override fun invoke() {
        slider.minimum = value
    }
}
