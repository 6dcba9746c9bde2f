/*
 * A stateless singleton that has a JTree holder host subcompositions under the given parent
 * CompositionContext, which may be null.
 */
package org.jetbrains.compose.swing.components.selection

import androidx.compose.runtime.CompositionContext
import javax.swing.JTree
import org.jetbrains.compose.swing.node.SwingNodeHolder

internal object SubcompositionHost : Function2<SwingNodeHolder<out JTree>, CompositionContext?, Unit> {

    override fun invoke(holder: SwingNodeHolder<out JTree>, context: CompositionContext?) {
        holder.hostSubcompositions(context)
    }
}
