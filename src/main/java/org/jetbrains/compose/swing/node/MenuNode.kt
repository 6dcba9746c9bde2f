package org.jetbrains.compose.swing.node

import androidx.compose.runtime.Composable
import androidx.compose.runtime.ComposeNode
import androidx.compose.runtime.DisallowComposableCalls
import androidx.compose.runtime.remember
import java.awt.Component
import org.jetbrains.compose.swing.annotations.SwingMenuComposable

/**
 * Emits a node under a MenuApplier, so it belongs only inside menu composition.
 */
@SwingMenuComposable
@Composable
internal inline fun <reified T : Component> MenuNode(
    noinline factory: () -> T,
    update: @DisallowComposableCalls SwingNodeUpdater<T>.() -> Unit,
    content: @Composable () -> Unit = {},
) {
    // Remember the factory so that we can use it as a key for memoizing the
    // outer lambda below
    val holderFactory = remember(factory) { { SwingNodeHolder(factory()) } }

    // The holder factory is reused while factory is unchanged, giving ComposeNode a stable lambda
    // across recompositions.
    ComposeNode<SwingNodeHolder<T>, MenuApplier>(
        factory = holderFactory,
        update = { update(SwingNodeUpdater(this)) },
        content = content,
    )
}
