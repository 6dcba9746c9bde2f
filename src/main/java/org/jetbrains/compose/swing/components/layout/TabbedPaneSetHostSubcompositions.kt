package org.jetbrains.compose.swing.components.layout

import androidx.compose.runtime.CompositionContext

import javax.swing.JTabbedPane

import org.jetbrains.compose.swing.node.SwingNodeHolder

/** Lets the holder of the [JTabbedPane] host subcompositions under the given context. */
internal object TabbedPaneSetHostSubcompositions : Function2<SwingNodeHolder<out JTabbedPane>, CompositionContext?, Unit> {
    /**
     * A null context is passed through unchanged; what the holder does with null is left to its
     * hostSubcompositions.
     */
    override fun invoke(holder: SwingNodeHolder<out JTabbedPane>, context: CompositionContext?) =
        holder.hostSubcompositions(context)
}
