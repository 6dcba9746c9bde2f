package org.jetbrains.compose.swing.core

import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.setValue
import androidx.compose.runtime.staticCompositionLocalOf

/**
 * Counts the [KeepEnclosingApplicationAlive] calls composed under one application; the application
 * provides it through [LocalKeepAliveRegistry] and does not exit while [isHeld].
 */
internal class KeepAliveRegistry {
    // Snapshot state, so an application reading isHeld in composition or a snapshot flow sees changes.
    private var holders by mutableIntStateOf(0)

    /** Whether any keep-alive is composed. */
    val isHeld: Boolean get() = holders > 0

    /**
     * Each acquire is paired with one release by the DisposableEffect below, so the count returns
     * to zero.
     */
    fun acquire() {
        holders++
    }

    fun release() {
        holders--
    }
}

/** The registry of the enclosing application; null outside one. */
internal val LocalKeepAliveRegistry = staticCompositionLocalOf<KeepAliveRegistry?> { null }

/**
 * While this call is composed, the enclosing application does not exit when its last window closes
 * (a tray-only application stays alive). Outside an application it does nothing.
 */
@Composable
fun KeepEnclosingApplicationAlive() {
    // Outside an application this returns before any effect, so nothing is held.
    val registry = LocalKeepAliveRegistry.current ?: return
    // Keyed on the registry: a new one releases the old registry and acquires the new one.
    DisposableEffect(registry) {
        registry.acquire()
        onDispose { registry.release() }
    }
}
