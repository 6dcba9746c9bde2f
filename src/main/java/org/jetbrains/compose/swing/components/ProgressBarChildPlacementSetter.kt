/*
 * Implements a two-argument function that writes the given ChildPlacement into a progress-bar
 * holder, replacing whatever placement it held.
 */
package org.jetbrains.compose.swing.components

import javax.swing.JProgressBar

import org.jetbrains.compose.swing.node.ChildPlacement
import org.jetbrains.compose.swing.node.SwingNodeHolder

internal class ProgressBarChildPlacementSetter :
    Function2<SwingNodeHolder<out JProgressBar>, ChildPlacement, Unit> {
    override fun invoke(holder: SwingNodeHolder<out JProgressBar>, value: ChildPlacement) {
        holder.childPlacement = value
    }

    public companion object {
        /**
         * The class has no fields, so one shared instance can serve every call.
         */
        @JvmField
        public val INSTANCE: ProgressBarChildPlacementSetter = ProgressBarChildPlacementSetter()
    }
}
