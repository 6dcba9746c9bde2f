/*
 * Single modifier element that, on attach, waits with FirstShowing until the component is showing
 * and then requests window focus for it. Detaching cancels a wait still pending; update has
 * nothing to copy, and equality is by identity.
 */
package org.jetbrains.compose.swing.modifier.interaction

import java.awt.Component

import org.jetbrains.compose.swing.modifier.SwingModifier

internal object InitialFocusElement : SwingModifier.NodeElement<Component, InitialFocusElement.Node>() {

    override val targetType = Component::class.java

    override val additive = true

    class Node : SwingModifier.Node<Component>() {

        private val showing = FirstShowing()

        override fun onAttach() {
            showing.await(component) {
                component.requestFocusInWindow()
            }
        }

        override fun onDetach() {
            showing.cancel()
        }

    }

    override fun create(): Node = Node()

    override fun update(node: Node) {}

    override fun equals(other: Any?): Boolean = this === other

    override fun hashCode(): Int = System.identityHashCode(this)

}
