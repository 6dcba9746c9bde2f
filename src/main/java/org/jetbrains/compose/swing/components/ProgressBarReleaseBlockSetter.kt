/*
 * Sets or clears a progress-bar holder's release block from an optional callback that takes the
 * JProgressBar.
 */
package org.jetbrains.compose.swing.components

import javax.swing.JProgressBar

import org.jetbrains.compose.swing.node.SwingNodeHolder

internal class ProgressBarReleaseBlockSetter :
    Function2<SwingNodeHolder<out JProgressBar>, Function1<JProgressBar, Unit>?, Unit> {
    override fun invoke(holder: SwingNodeHolder<out JProgressBar>,
            value: Function1<JProgressBar, Unit>?) {
        // The callback is bound to the holder itself, so it receives holder.component as it is
        // when the block runs, not when the block was set. Null clears the block.
        holder.releaseBlock = if (value != null) ProgressBarReleaseAction(value, holder) else null
    }

    public companion object {
        @JvmField
        public val INSTANCE: ProgressBarReleaseBlockSetter = ProgressBarReleaseBlockSetter()
    }
}
