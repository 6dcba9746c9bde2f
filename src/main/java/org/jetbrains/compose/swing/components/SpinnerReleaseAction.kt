package org.jetbrains.compose.swing.components

import javax.swing.JSpinner

import org.jetbrains.compose.swing.node.SwingNodeHolder

/**
 * Reads holder.component only when invoked, so the callback gets the component present at release
 * time.
 */
internal class SpinnerReleaseAction(
    private val release: (JSpinner) -> Unit,
    private val holder: SwingNodeHolder<out JSpinner>,
) : () -> Unit {
    override fun invoke() {
        release(holder.component)
    }
}
