package org.jetbrains.compose.swing.modifier.listener

import java.awt.Component

public class ListenerRegistration<T : Component, L>(
    internal val attach: (T, L) -> Unit,
    internal val detach: (T, L) -> Unit,
    private val key: Any? = null,
) {
    // Registrations with a key are equal by key; without one, only by identity.
    override fun equals(other: Any?): Boolean =
        this === other || (key != null && other is ListenerRegistration<*, *> && key == other.key)

    /**
     * Must agree with equals: hash by key when present, otherwise by identity.
     */
    override fun hashCode(): Int =
        key?.hashCode() ?: System.identityHashCode(this)
}
