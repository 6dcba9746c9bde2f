/*
 * Defines a chainable modifier for Swing components: then joins modifiers, foldIn walks their
 * elements, and the companion is the empty modifier that then drops and foldIn skips. Each element
 * creates a node and later updates it.
 */
package org.jetbrains.compose.swing.modifier

import androidx.compose.runtime.Stable
import java.awt.Component

@Stable
interface SwingModifier {

    fun <R> foldIn(initial: R, operation: (R, NodeElement<*, *>) -> R): R

    infix fun then(other: SwingModifier): SwingModifier =
        if (other === Companion) this else CombinedSwingModifier(this, other)

    open class Node<T : Component> {

        internal var attachedComponent: T? = null

        // Throws while attachedComponent is null, so reads before attachment fail.
        val component: T
            get() = attachedComponent ?: error("Node is not attached")

        open fun onAttach() {}

        open fun onDetach() {}
    }

    abstract class NodeElement<T : Component, N : Node<T>> : SwingModifier {
        abstract val targetType: Class<T>

        /**
         * Defaults to the element's class, so two elements of one class share a key unless
         * overridden.
         */
        open val key: Any get() = javaClass

        open val additive: Boolean get() = false

        abstract fun create(): N

        abstract fun update(node: N)

        abstract override fun equals(other: Any?): Boolean

        abstract override fun hashCode(): Int

        final override fun <R> foldIn(
            initial: R,
            operation: (R, NodeElement<*, *>) -> R,
        ): R = operation(initial, this)
    }

    companion object : SwingModifier {
        override fun <R> foldIn(initial: R, operation: (R, NodeElement<*, *>) -> R): R = initial
        override fun then(other: SwingModifier): SwingModifier = other
    }
}
