package org.jetbrains.compose.swing.components.selection

import javax.swing.JTree
import kotlin.jvm.functions.Function0
import kotlin.jvm.functions.Function1
import org.jetbrains.compose.swing.node.SwingNodeHolder

/**
 * Defers the release callback until the holder calls it, then hands over the holder's component.
 */
internal class ReleaseNodeAction(
    private val release: Function1<JTree, Unit>,
    private val thisSet: SwingNodeHolder<out JTree>,
) : Function0<Unit> {
    override fun invoke() {
        // The component is read from the holder at call time, not when this action is built.
        release.invoke(thisSet.component)
    }
}
