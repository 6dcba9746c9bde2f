/*
 * Adapts one component property to a node through caller-supplied read and write functions:
 * attaching captures the current value, apply writes new values, and detaching writes the captured
 * value back.
 */
package org.jetbrains.compose.swing.modifier

import java.awt.Component

class PropertyNode<T : Component, V>(
    private val read: (T) -> V,
    private val write: (T, V) -> Unit,
) : SwingModifier.Node<T>() {

    private var restore: (() -> Unit)? = null

    override fun onAttach() {
        val component = this.component
        // Remember the current value so it can be written back on detach.
        val original = read(component)
        restore = { write(component, original) }
    }

    /**
     * Uses component, so this throws unless the node is attached.
     */
    fun apply(value: V) {
        write(component, value)
    }

    override fun onDetach() {
        restore?.invoke()
    }
}

inline fun <reified T : Component, V> propertyElement(
    value: V,
    noinline read: (T) -> V,
    noinline write: (T, V) -> Unit,
): SwingModifier.NodeElement<T, PropertyNode<T, V>> = PropertyElement(T::class.java, value, read, write)
