package org.jetbrains.compose.swing.modifier

import java.awt.Component

/**
 * How one component type reads and writes a property that several unrelated Swing classes declare
 * separately.
 */
class PropertyCase<T : Component, V>(
    val type: Class<T>,
    val read: (T) -> V,
    val write: (T, V) -> Unit,
)

/**
 * Builds a [PropertyCase] for the component type the accessors take.
 */
inline fun <reified T : Component, V> propertyCase(
    noinline read: (T) -> V,
    noinline write: (T, V) -> Unit,
): PropertyCase<T, V> = PropertyCase(T::class.java, read, write)

/**
 * A property named [name] that components of each case's type carry; the first case matching a
 * component is used for it.
 */
class MultiTargetProperty<V>(
    val name: String,
    vararg val cases: PropertyCase<*, V>,
) {
    /**
     * Cases are tried in declaration order, so a subclass's case must come before its
     * superclass's.
     */
    internal fun caseFor(component: Component): PropertyCase<*, V>? =
        cases.firstOrNull { it.type.isInstance(component) }

    override fun toString(): String = "MultiTargetProperty($name)"
}

/**
 * Writes [value] to [property] on any component one of its cases matches, and leaves other
 * components untouched; the original value is written back when the element leaves.
 */
class MultiTargetPropertyElement<V>(
    private val property: MultiTargetProperty<V>,
    private val value: V,
) : SwingModifier.NodeElement<Component, MultiTargetPropertyElement.Node<V>>() {

    /**
     * Every component attaches; on one that no case matches, the node does nothing.
     */
    override val targetType: Class<Component> get() = Component::class.java

    // One slot per property, so horizontal and vertical alignment coexist.
    override val key: Any get() = property

    override fun create(): Node<V> = Node(property)

    override fun update(node: Node<V>) = node.apply(value)

    override fun equals(other: Any?): Boolean =
        other is MultiTargetPropertyElement<*> && property === other.property && value == other.value

    override fun hashCode(): Int = 31 * property.hashCode() + value.hashCode()

    class Node<V>(private val property: MultiTargetProperty<V>) : SwingModifier.Node<Component>() {

        private var write: ((V) -> Unit)? = null
        private var restore: (() -> Unit)? = null

        override fun onAttach() {
            @Suppress("UNCHECKED_CAST")
            val case = property.caseFor(component) as PropertyCase<Component, V>? ?: return
            // Captured locally, so the lambdas keep this component after the node's component is
            // cleared at detach.
            val component = this.component
            // Read at attach, before update writes the first value.
            val original = case.read(component)
            write = { case.write(component, it) }
            restore = { case.write(component, original) }
        }

        fun apply(value: V) {
            write?.invoke(value)
        }

        override fun onDetach() {
            restore?.invoke()
        }
    }
}
