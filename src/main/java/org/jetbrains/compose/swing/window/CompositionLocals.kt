/*
 * Supplies composition locals for Compose content hosted in AWT components. Both wrappers provide
 * a lazily computed window and a lifecycle owner taken from the component, publish that owner,
 * then render the content. The island wrapper defers to an enclosing window and lifecycle owner;
 * the window wrapper replaces both.
 */
package org.jetbrains.compose.swing.window

import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocal
import androidx.compose.runtime.CompositionLocalAccessorScope
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.State
import androidx.compose.runtime.remember
import androidx.compose.runtime.staticCompositionLocalOf
import androidx.lifecycle.compose.LocalLifecycleOwner
import java.awt.Component
import java.awt.Window
import org.jetbrains.compose.swing.core.PublishLifecycleOwner
import org.jetbrains.compose.swing.core.rememberLifecycleOwner

/**
 * Read-only view, so that only this module can provide a window.
 */
public val LocalWindow: CompositionLocal<Window?>
    get() = LocalProvidableWindow

/**
 * Reads as null wherever no wrapper has provided a window.
 */
internal val LocalProvidableWindow = staticCompositionLocalOf<Window?> {
    null
}

@Composable
internal fun ProvideIslandLocals(
    window: State<Window?>,
    component: Component,
    content: @Composable () -> Unit,
) {
    // A window already provided by an enclosing composition takes precedence over this island's own window.
    val existingWindow = LocalProvidableWindow.current
    // The lambda is rebuilt only when the outer window or the State object changes. The State's
    // value is read each time the local is accessed.
    val windowProvider: CompositionLocalAccessorScope.() -> Window? = remember(existingWindow, window) {
        { existingWindow ?: window.value }
    }
    CompositionLocalProvider(
        LocalProvidableWindow providesComputed windowProvider,
        LocalLifecycleOwner providesDefault component.rememberLifecycleOwner(),
    ) {
        PublishLifecycleOwner(component)
        content()
    }
}

@Composable
internal fun ProvideWindowLocals(
    window: State<Window?>,
    component: Component,
    content: @Composable () -> Unit,
) {
    val windowProvider: CompositionLocalAccessorScope.() -> Window? = remember(window) {
        { window.value }
    }
    // Unlike the island wrapper, this provides the lifecycle owner unconditionally and replaces
    // any inherited one.
    CompositionLocalProvider(
        LocalProvidableWindow providesComputed windowProvider,
        LocalLifecycleOwner provides component.rememberLifecycleOwner(),
    ) {
        PublishLifecycleOwner(component)
        content()
    }
}
