package org.jetbrains.compose.swing.modifier.appearance

import java.awt.Component
import javax.swing.JComponent
import org.jetbrains.compose.swing.modifier.PropertyElement

internal class KeyedPropertyElement<T : Component, V>(
    targetType: Class<T>,
    private val slotKey: Any,
    value: V,
    read: (T) -> V,
    write: (T, V) -> Unit,
) : PropertyElement<T, V>(targetType, value, read, write) {
    /**
     * The slot key replaces the default key, so separate elements with the same target and
     * accessors can occupy distinct slots.
     */
    override val key: Any get() = slotKey
}

/**
 * Writes one client property; each key takes a slot of its own, so properties under different keys
 * coexist while a second value for the same key replaces the first.
 */
internal fun clientPropertyElement(key: Any, value: Any?): KeyedPropertyElement<JComponent, Any?> =
    KeyedPropertyElement(
        JComponent::class.java,
        ClientPropertySlot(key),
        value,
        { it.getClientProperty(key) },
        { component, v -> component.putClientProperty(key, v) },
    )

// Keeps client-property slots apart from every other element's key.
private data class ClientPropertySlot(val key: Any)
