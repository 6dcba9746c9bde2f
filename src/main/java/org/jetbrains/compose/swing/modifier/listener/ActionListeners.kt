package org.jetbrains.compose.swing.modifier.listener

import java.awt.Component
import java.awt.event.ActionEvent
import java.awt.event.ActionListener
import javax.swing.AbstractButton
import javax.swing.JComboBox
import javax.swing.JTextField
import org.jetbrains.compose.swing.modifier.SwingModifier

/**
 * Adds [listener] to the component's actions: buttons and menu items, combo boxes and text fields.
 * Other components ignore it.
 */
public fun SwingModifier.actionListener(listener: ActionListener): SwingModifier =
    listener(listener, ACTION)

/**
 * Calls [onAction] on the component's actions; a later [onAction] replaces this one without
 * registering again.
 */
public fun SwingModifier.actionListener(onAction: (ActionEvent) -> Unit): SwingModifier =
    listener(onAction, ACTION_CALLBACKS)

// The components that fire actions share no supertype declaring the add and remove calls.
private val ACTION: ListenerRegistration<Component, ActionListener> = ListenerRegistration(
    { component, listener ->
        when (component) {
            is AbstractButton -> component.addActionListener(listener)
            is JComboBox<*> -> component.addActionListener(listener)
            is JTextField -> component.addActionListener(listener)
        }
    },
    { component, listener ->
        when (component) {
            is AbstractButton -> component.removeActionListener(listener)
            is JComboBox<*> -> component.removeActionListener(listener)
            is JTextField -> component.removeActionListener(listener)
        }
    },
)

/**
 * One ActionListener per component reads the current callback, so recomposing with a new lambda
 * changes no registration.
 */
private val ACTION_CALLBACKS = CallbackRegistration(::actionCallback, ACTION)

/**
 * current() is read on each event, not when the listener is built, so the latest onAction always
 * runs. Components outside the three types register nothing.
 */
private fun actionCallback(current: () -> (ActionEvent) -> Unit): ActionListener =
    ActionListener { e -> current()(e) }
