package org.jetbrains.compose.swing.node

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import java.awt.Component
import org.jetbrains.compose.swing.annotations.SwingComposable
import org.jetbrains.compose.swing.annotations.SwingMenuComposable

/**
 * Remembers an [AppliedValue] starting at [initial].
 */
@Composable
fun <V> rememberAppliedValue(initial: V): AppliedValue<V> =
    remember { AppliedValue<V>().also { it.value = initial } }

/**
 * Declares [value] as the component property tracked by [applied].
 *
 * @see rememberAppliedValue
 */
fun <C : Component, V> SwingNodeUpdater<C>.declare(
    value: V,
    applied: AppliedValue<V>,
    read: C.() -> V,
    write: (C).(V) -> Unit,
    onSettled: C.(V) -> Unit = { },
) {
    // The write is deferred into [on], so reading and writing the component happen when the
    // updater runs the block, not when this is called.
    on {
        applied.set(
            value = value,
            read = { read() },
            write = { write(it) },
            afterSet = { onSettled(it) },
        )
    }
}

/**
 * Compose-managed creation and update of a Swing container.
 */
@Composable
@SwingComposable
fun <T : Component> SwingNode(
    factory: () -> T,
    update: SwingNodeUpdater<T>.() -> Unit,
    onRelease: (T) -> Unit,
    hostsSubcompositions: Boolean = false,
    childPlacement: ChildPlacement = ChildPlacement.None,
) {
    // Without content, no children are placed by default, unlike the content overload, which
    // defaults to Contained.
    SwingNode(
        factory = factory,
        update = update,
        onRelease = onRelease,
        hostsSubcompositions = hostsSubcompositions,
        childPlacement = childPlacement,
        content = emptyContent(),
    )
}

/**
 * Compose-managed creation and update of a Swing container with [content].
 */
@Composable
@SwingComposable
fun <T : Component> SwingNode(
    factory: () -> T,
    update: SwingNodeUpdater<T>.() -> Unit,
    onRelease: (T) -> Unit,
    hostsSubcompositions: Boolean = false,
    childPlacement: ChildPlacement = ChildPlacement.Contained,
    content: @Composable () -> Unit,
) {
    SwingNodeHost(
        namespace = NoInspectorNamespace,
        inspectorInfo = NoInspectorInfo,
        enabledReadback = true,
        factory = { SwingNodeHolder(factory, NoContainerShape) },
        update = { on { update(body as SwingNodeUpdater<T>) } },
        onRelease = { onRelease(it) },
        hostsSubcompositions = hostsSubcompositions,
        childPlacement = childPlacement,
        content = content,
    )
}

/**
 * Compose-managed creation and update of a menu [Component].
 */
@Composable
@SwingMenuComposable
fun <T : Component> MenuNode(
    factory: () -> T,
    update: SwingNodeUpdater<T>.() -> Unit = {},
    content: @Composable () -> Unit,
) {
    // Menus never host subcompositions or place children, and release does nothing, whatever the
    // caller's factory creates.
    SwingNodeHost(
        namespace = SwingNodeMenu,
        inspectorInfo = NoInspectorInfo,
        enabledReadback = true,
        factory = { SwingNodeHolder(factory, NoContainerShape) },
        update = { on { update(body as SwingNodeUpdater<T>) } },
        onRelease = {},
        hostsSubcompositions = false,
        childPlacement = ChildPlacement.None,
        content = content,
    )
}

/**
 * Supplies no inspector information for these nodes.
 */
private object NoInspectorInfo : InspectableValue {
    override val debugInspectorInfo = null
}
