package org.jetbrains.compose.swing.components.selection

import java.awt.Component
import org.jetbrains.compose.swing.node.SwingNodeHolder

/**
 * A null block clears the release action; otherwise the block is called with the holder's
 * component, so it receives the table or tree and not the holder.
 */
internal object ReleaseBlockSetter : (SwingNodeHolder<*>, ((Component) -> Unit)?) -> Unit {

    override fun invoke(holder: SwingNodeHolder<*>, block: ((Component) -> Unit)?) {
        // A null block clears the release block instead of installing a no-op.
        holder.releaseBlock = block?.let { release -> ReleaseNodeAction(release, holder) }
    }
}
