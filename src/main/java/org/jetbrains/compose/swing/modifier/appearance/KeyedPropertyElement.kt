package org.jetbrains.compose.swing.modifier.appearance

import java.awt.Component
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
