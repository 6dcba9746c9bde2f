package org.jetbrains.compose.swing.components

import javax.swing.JProgressBar

import org.jetbrains.compose.swing.node.SwingNodeHolder

// Hands the holder's current component to the release callback.
internal class ProgressBarReleaseAction(
    private val release: Function1<JProgressBar, Unit>,
    private val holder: SwingNodeHolder<out JProgressBar>
) : Function0<Unit> {
    /**
     * The component is read when the release runs, not when the action is built, so a replaced
     * component is the one handed over.
     */
    public override fun invoke() {
        release(holder.component)
    }
}
