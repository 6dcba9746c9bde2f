package org.jetbrains.compose.swing.modifier

import java.awt.Component

/**
 * Calls [bind] with [state] and the component when the element attaches to a [componentType]
 * component, and [unbind] when it leaves. Bindings add up: several may stand on one component.
 */
fun <T : Component, S> SwingModifier.binding(
    componentType: Class<T>,
    state: S,
    bind: (S, T) -> Unit,
    unbind: (S, T) -> Unit,
): SwingModifier = then(BindingElement(componentType, state, bind, unbind))

internal class BindingElement<T : Component, S>(
    override val targetType: Class<T>,
    private val state: S,
    private val bind: (S, T) -> Unit,
    private val unbind: (S, T) -> Unit,
) : SwingModifier.NodeElement<T, BindingElement.Node<T, S>>() {

    // Bindings on equal states share a key, and all null-state bindings share the class key.
    override val key: Any get() = state ?: BindingElement::class.java

    override val additive: Boolean get() = true

    override fun create(): Node<T, S> = Node(state, bind, unbind)

    // The same state stays bound; only the unbind step that will run at detach is refreshed.
    override fun update(node: Node<T, S>) {
        // bind is not run again, so a new bind lambda takes effect only after a fresh attach.
        node.unbind = unbind
    }

    // A fresh lambda makes the element unequal, which runs update; an equal state keeps the node
    // attached.
    override fun equals(other: Any?): Boolean =
        other is BindingElement<*, *> && targetType == other.targetType && state == other.state &&
            bind == other.bind && unbind == other.unbind

    // Any?.hashCode() gives 0 for a null state. targetType is left out, which keeps this
    // consistent with equals.
    override fun hashCode(): Int = 31 * (31 * state.hashCode() + bind.hashCode()) + unbind.hashCode()

    class Node<T : Component, S>(
        private val state: S,
        private val bind: (S, T) -> Unit,
        internal var unbind: (S, T) -> Unit,
    ) : SwingModifier.Node<T>() {

        override fun onAttach() = bind(state, component)

        override fun onDetach() = unbind(state, component)
    }
}
