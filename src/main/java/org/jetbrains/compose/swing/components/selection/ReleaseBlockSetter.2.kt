package org.jetbrains.compose.swing.components.selection

import javax.swing.JTree
import kotlin.jvm.functions.Function1
import kotlin.jvm.functions.Function2
import org.jetbrains.compose.swing.node.SwingNodeHolder

/**
 * Wraps the release block so it receives the JTree and not the holder.
 */
internal object ReleaseBlockSetter : Function2<SwingNodeHolder<out JTree>, Function1<JTree, Unit>?, Unit> {

    override fun invoke(p1: SwingNodeHolder<out JTree>, p2: Function1<JTree, Unit>?) {
        // A null block clears the release block instead of installing a no-op.
        p1.setReleaseBlock(p2?.let { release -> ReleaseNodeAction(release, p1) })
    }
}
