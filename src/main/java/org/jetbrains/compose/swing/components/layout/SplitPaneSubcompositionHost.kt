/*
 * A stateless singleton that passes the given composition context, possibly null, to the split
 * pane holder's hostSubcompositions on every invocation.
 */
package org.jetbrains.compose.swing.components.layout

import androidx.compose.runtime.CompositionContext
import javax.swing.JSplitPane
import org.jetbrains.compose.swing.node.SwingNodeHolder

private object SplitPaneSubcompositionHost : (SwingNodeHolder<JSplitPane>, CompositionContext?) -> Unit {
    override fun invoke(holder: SwingNodeHolder<JSplitPane>, value: CompositionContext?) {
        holder.hostSubcompositions(value)
    }
}
