/*
 * Wraps a release callback in a SliderReleaseAction bound to this holder and stores it as the
 * holder's releaseBlock. Passing null clears the releaseBlock.
 */
package org.jetbrains.compose.swing.components

import javax.swing.JSlider

import org.jetbrains.compose.swing.node.SwingNodeHolder

internal object SliderReleaseBlockSetter : (SwingNodeHolder<out JSlider>, ((JSlider) -> Unit)?) -> Unit {
    override fun invoke(holder: SwingNodeHolder<out JSlider>, release: ((JSlider) -> Unit)?) {
        holder.releaseBlock = release?.let { SliderReleaseAction(it, holder) }
    }
}
