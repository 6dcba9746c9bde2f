/*
 * Defers passing the holder's component to a release callback, reading the component when invoked
 * rather than when built.
 */
package org.jetbrains.compose.swing.components.selection

import java.awt.Component
import org.jetbrains.compose.swing.node.SwingNodeHolder

internal class ReleaseNodeAction(
    private val release: (Component) -> Unit,
    private val holder: SwingNodeHolder<*>,
) : Function0<Unit> {
    override fun invoke() {
        release(holder.component)
    }
}
