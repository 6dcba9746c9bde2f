package org.jetbrains.compose.swing.node

import androidx.compose.runtime.Composable
import androidx.compose.runtime.Updater
import androidx.compose.runtime.remember
import java.awt.Component

@Composable
public fun <V> rememberAppliedValue(initial: V): AppliedValue<V> = remember { AppliedValue(initial) }

/**
 * Binds a requested value to a Swing component property; a change to either the requested value or
 * the applied value re-runs the update, and settle reconciles the component through read and
 * write.
 */
public inline fun <C : Component, V> Updater<SwingNodeHolder<*>>.declare(
    value: V,
    applied: AppliedValue<V>,
    crossinline read: (C) -> V,
    crossinline write: (C, V) -> Unit,
    crossinline onSettled: C.(V) -> Unit = {}
) {
    // Re-runs whenever either the requested value or the currently applied value changes
    set(value to applied.value) { _ ->
        @Suppress("UNCHECKED_CAST")
        val component = component as C

        // The cast is unchecked, so C must match the component the holder wraps or use fails at
        // runtime.
        applied.settle(
            computedValue = value,
            read = { read(component) },
            write = { write(component, it) },
            onSettled = { component.onSettled(it) }
        )
    }
}
