/*
 * Installs a release block on the holder that wraps the callback, so the callback gets the
 * holder's current component at release; null clears it.
 */
package org.jetbrains.compose.swing.components

import javax.swing.JSpinner

import org.jetbrains.compose.swing.node.SwingNodeHolder

internal object SpinnerReleaseBlockSetter : (SwingNodeHolder<out JSpinner>, ((JSpinner) -> Unit)?) -> Unit {
    override fun invoke(holder: SwingNodeHolder<out JSpinner>, release: ((JSpinner) -> Unit)?) {
        holder.releaseBlock = release?.let { SpinnerReleaseAction(it, holder) }
    }
}
