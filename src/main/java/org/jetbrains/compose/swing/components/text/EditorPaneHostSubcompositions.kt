/*
 * Stateless callback that hands a JEditorPane holder its composition context; a null context is
 * passed through to hostSubcompositions unchanged.
 */
package org.jetbrains.compose.swing.components.text

import androidx.compose.runtime.CompositionContext

import javax.swing.JEditorPane

import org.jetbrains.compose.swing.node.SwingNodeHolder

public object EditorPaneHostSubcompositions : Function2<SwingNodeHolder<out JEditorPane>, CompositionContext?, Unit> {
    override fun invoke(
        holder: SwingNodeHolder<out JEditorPane>,
        context: CompositionContext?
    ) {
        holder.hostSubcompositions(context)
    }
}
