/*
 * Calls the release callback with the holder's component as it is read at invocation, not as it
 * was when the action was created.
 */
package org.jetbrains.compose.swing.components

import javax.swing.JSlider

import org.jetbrains.compose.swing.node.SwingNodeHolder

internal class SliderReleaseAction(
    private val release: (JSlider) -> Unit,
    private val holder: SwingNodeHolder<out JSlider>,
) : () -> Unit {
    override fun invoke() {
        release(holder.component)
    }
}
