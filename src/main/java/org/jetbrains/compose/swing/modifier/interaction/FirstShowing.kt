/*
 * Runs an action once a Swing component is showing on screen: immediately if it already is,
 * otherwise from a hierarchy listener that fires when the showing state changes. Target and
 * pending listener are stored together so cancel can remove the listener; each await first drops
 * any earlier wait.
 */
package org.jetbrains.compose.swing.modifier.interaction

import java.awt.Component
import java.awt.event.HierarchyEvent
import java.awt.event.HierarchyListener

internal class FirstShowing {

    private var target: Component? = null
    private var pending: HierarchyListener? = null

    fun await(component: Component, action: () -> Unit) {
        cancel()
        if (component.isShowing) {
            action()
            return
        }
        val listener = showingChangeListener {
            if (component.isShowing) {
                // Cancelling before the action removes the listener, so the action runs once, and
                // an await started from inside the action is not undone.
                cancel()
                action()
            }
        }
        component.addHierarchyListener(listener)
        target = component
        pending = listener
    }

    fun cancel() {
        pending?.let { target?.removeHierarchyListener(it) }
        pending = null
        target = null
    }

}

/**
 * Runs [action] on hierarchy events that change whether the component is showing; the action checks
 * which way it changed.
 */
internal fun showingChangeListener(action: () -> Unit): HierarchyListener = HierarchyListener { e ->
    if (e.changeFlags and HierarchyEvent.SHOWING_CHANGED.toLong() != 0L) action()
}
