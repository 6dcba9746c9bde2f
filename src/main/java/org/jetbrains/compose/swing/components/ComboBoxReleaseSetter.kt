/*
 * Installs a release block on the holder that calls the given callback with the holder's
 * component.
 */
package org.jetbrains.compose.swing.components

import java.awt.Component
import org.jetbrains.compose.swing.node.SwingNodeHolder

internal object ComboBoxReleaseSetter : Function2<SwingNodeHolder<*>, ((Component) -> Unit)?, Unit> {
    override fun invoke(holder: SwingNodeHolder<*>, value: ((Component) -> Unit)?) {
        // Null clears the block; the component is read only when the block runs.
        holder.releaseBlock = value?.let { release -> { release(holder.component) } }
    }
}
