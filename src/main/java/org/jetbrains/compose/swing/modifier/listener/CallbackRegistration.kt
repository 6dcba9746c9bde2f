package org.jetbrains.compose.swing.modifier.listener

import java.awt.Component

/**
 * Registers a callback of type [C] through a listener of type [L]: [create] builds the listener
 * once per component, and the listener reads `current()` on every event, so a new callback takes
 * effect without registering again. Registrations are equal only by identity.
 */
public class CallbackRegistration<T : Component, C, L>(
    internal val create: (current: () -> C) -> L,
    internal val registration: ListenerRegistration<T, L>,
)
