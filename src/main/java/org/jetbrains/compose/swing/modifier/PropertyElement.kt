package org.jetbrains.compose.swing.modifier

import java.awt.Component

/**
 * Writes [value] to one property of a [propertyType] component through [setter]; the value read by
 * [getter] at attach is written back when the element leaves.
 *
 * Elements built at one call site share a key (the target type and the accessor classes), so a
 * later one replaces an earlier one, while different properties stay apart.
 */
open class PropertyElement<T : Component, V>(
    private val propertyType: Class<T>,
    private val value: V,
    private val getter: (T) -> V,
    private val setter: (T, V) -> Unit,
) : SwingModifier.NodeElement<T, PropertyNode<T, V>>() {

    /**
     * Only components of this type get the element.
     */
    override val targetType: Class<T> get() = propertyType

    // Keyed on the accessors' classes, not their instances: a capturing lambda is a new instance on
    // every call, and keying on it would detach and restore the original on every recomposition.
    override val key: Any get() = listOf(propertyType, getter.javaClass, setter.javaClass)

    /**
     * Built by attach, which calls onAttach before the first update.
     */
    override fun create(): PropertyNode<T, V> = PropertyNode(getter, setter)

    override fun update(node: PropertyNode<T, V>) = node.apply(value)

    /**
     * The class is compared too, so subclasses with equal keys and values stay unequal.
     */
    override fun equals(other: Any?): Boolean =
        other is PropertyElement<*, *> && other.javaClass == javaClass && other.key == key && other.value == value

    /**
     * Built from the key and value that equals compares.
     */
    override fun hashCode(): Int = 31 * key.hashCode() + value.hashCode()
}
