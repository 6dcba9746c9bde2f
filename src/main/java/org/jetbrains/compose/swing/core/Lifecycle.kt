package org.jetbrains.compose.swing.core

import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.RememberObserver
import androidx.compose.runtime.remember
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LifecycleRegistry
import androidx.lifecycle.compose.LocalLifecycleOwner
import java.awt.Component
import java.awt.event.HierarchyEvent
import java.awt.event.HierarchyListener
import javax.swing.JComponent
import javax.swing.RootPaneContainer

/** Client property key of the owner published by [PublishLifecycleOwner]. */
private val LifecycleOwnerKey = Any()

/**
 * A lifecycle owner remembered for this component: RESUMED while the component is showing, CREATED
 * while it is not, and DESTROYED once it leaves the composition.
 */
@Composable
fun Component.rememberLifecycleOwner(): LifecycleOwner = remember(this) { ComponentLifecycleOwner(this) }

/**
 * While composed, publishes [LocalLifecycleOwner]'s current owner on [component], so Swing code below
 * it can find the owner; the publication is removed on dispose.
 */
@Composable
fun PublishLifecycleOwner(component: Component) {
    val owner = LocalLifecycleOwner.current
    // Keyed on both, so a new component or owner removes the old publication and publishes again.
    DisposableEffect(component, owner) {
        // A window carries client properties on its root pane.
        val host = component as? JComponent ?: (component as? RootPaneContainer)?.rootPane
        // A component that is neither a JComponent nor a window gets no publication.
        host?.putClientProperty(LifecycleOwnerKey, owner)
        onDispose {
            // Another publication may have replaced this one meanwhile; that one is kept.
            if (host?.getClientProperty(LifecycleOwnerKey) === owner) host.putClientProperty(LifecycleOwnerKey, null)
        }
    }
}

private class ComponentLifecycleOwner(private val component: Component) :
    LifecycleOwner, RememberObserver, HierarchyListener {
    // The unsafe registry skips the main-thread check; every transition here happens on the EDT.
    private val registry = LifecycleRegistry.createUnsafe(this).apply { currentState = Lifecycle.State.CREATED }

    override val lifecycle: Lifecycle get() = registry

    /**
     * The listener reports only changes, so the current showing state is applied at once.
     */
    override fun onRemembered() {
        component.addHierarchyListener(this)
        follow()
    }

    override fun onForgotten() = destroy()

    /**
     * Abandoned means the remember was never committed; the owner is destroyed all the same.
     */
    override fun onAbandoned() = destroy()

    override fun hierarchyChanged(e: HierarchyEvent) {
        // Other hierarchy changes are ignored; only showing moves the state.
        if (e.changeFlags and HierarchyEvent.SHOWING_CHANGED.toLong() != 0L) follow()
    }

    private fun follow() {
        registry.currentState = if (component.isShowing) Lifecycle.State.RESUMED else Lifecycle.State.CREATED
    }

    private fun destroy() {
        // The listener goes first, so no later hierarchy event moves the registry out of
        // DESTROYED.
        component.removeHierarchyListener(this)
        registry.currentState = Lifecycle.State.DESTROYED
    }
}
