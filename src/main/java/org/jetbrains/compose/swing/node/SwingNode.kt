package org.jetbrains.compose.swing.node

import androidx.compose.runtime.Composable
import androidx.compose.runtime.ComposeNode
import androidx.compose.runtime.DisallowComposableCalls
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCompositionContext
import java.awt.Component
import org.jetbrains.compose.swing.annotations.SwingComposable

/**
 * Creates a leaf node, associated with the given Swing [component][T].
 *
 * @param factory Factory to create Swing component.
 * @param update Callback to update the Swing component.
 * @param onRelease Invoked with the component when the node is released.
 * @param hostsSubcompositions Makes the node host subcompositions, using the current composition context as the parent.
 * @param childPlacement Defines how child components are placed to AWT hierarchy. Defaults to [ChildPlacement.Indexed].
 */
@SwingComposable
@Composable
public inline fun <reified T : Component> SwingNode(
    noinline factory: () -> T,
    noinline update: @DisallowComposableCalls SwingNodeUpdater<T>.() -> Unit = {},
    noinline onRelease: ((T) -> Unit)? = null,
    hostsSubcompositions: Boolean = false,
    childPlacement: ChildPlacement = ChildPlacement.Indexed,
) {
    // Same rule as the internal node: a context is remembered only when hosting subcompositions,
    // otherwise null.
    val parentContext = if (hostsSubcompositions) rememberCompositionContext() else null
    ComposeNode<SwingNodeHolder<T>, SwingApplier>(
        factory = remember(factory) {
            {
                // The component is created once per node, when the applier inserts it, not on each
                // recomposition.
                SwingNodeHolder(factory())
            }
        },
        update = {
            set(childPlacement) { this.childPlacement = it }
            set(parentContext) { this.hostSubcompositions(it) }
            update(SwingNodeUpdater(this))
            set(onRelease) { this.releaseBlock = it?.let { releaseBlock -> { releaseBlock(this.component) } } }
        }
    )
}

/**
 * Creates an internal node, associated with the given Swing [component][T].
 *
 * @param factory Factory to create Swing component.
 * @param update Callback to update the Swing component.
 * @param onRelease Invoked with the component when the node is released.
 * @param hostsSubcompositions Makes the node host subcompositions, using the current composition context as the parent.
 * @param childPlacement Defines how components produced within [content] function are placed to AWT hierarchy. Defaults to [ChildPlacement.Indexed].
 * @param content Composable function that inserts new [nodes][SwingNodeHolder].
 */
@SwingComposable
@Composable
public inline fun <reified T : Component> SwingNode(
    noinline factory: () -> T,
    noinline update: @DisallowComposableCalls SwingNodeUpdater<T>.() -> Unit = {},
    noinline onRelease: ((T) -> Unit)? = null,
    hostsSubcompositions: Boolean = false,
    childPlacement: ChildPlacement = ChildPlacement.Indexed,
    content: @Composable () -> Unit,
) {
    // The composition context is remembered only when hosting subcompositions; passing null
    // otherwise lets the `set` below skip the host setup. Toggling the flag changes the remembered
    // call, so it must stay stable for a given call site.
    val parentContext = if (hostsSubcompositions) rememberCompositionContext() else null
    // Keyed on `factory` so the holder-creating lambda keeps its identity across recompositions
    // while the same factory is passed; a new factory yields a new lambda.
    val holderFactory = remember(factory) {
        {
            SwingNodeHolder(factory())
        }
    }
    // Order of `set` calls matters: placement and subcomposition host are applied before the user
    // `update`, so it sees the final holder state. The release block is rewrapped only when
    // `onRelease` changes, and null clears it.
    ComposeNode<SwingNodeHolder<T>, SwingApplier>(
        factory = holderFactory,
        update = {
            set(childPlacement) { this.childPlacement = it }
            set(parentContext) { this.hostSubcompositions(it) }
            update(SwingNodeUpdater(this))
            set(onRelease) { this.releaseBlock = it?.let { releaseBlock -> { releaseBlock(this.component) } } }
        },
        content = content
    )
}
