/*
 * Adds SwingModifier extensions that put a TreeSelectionListener on a JTree. The listener is
 * either a ready instance, passed with TREE_SELECTION, or a lambda, passed with
 * TREE_SELECTION_CALLBACKS, which treeSelectionCallback wraps.
 */
package org.jetbrains.compose.swing.modifier.listener

import javax.swing.JTree
import javax.swing.event.TreeSelectionEvent
import javax.swing.event.TreeSelectionListener
import org.jetbrains.compose.swing.modifier.SwingModifier

private val TREE_SELECTION: ListenerRegistration<JTree, TreeSelectionListener> =
    ListenerRegistration(JTree::addTreeSelectionListener, JTree::removeTreeSelectionListener)
private val TREE_SELECTION_CALLBACKS = CallbackRegistration(::treeSelectionCallback, TREE_SELECTION)

public fun SwingModifier.treeSelectionListener(onSelectionChange: (TreeSelectionEvent) -> Unit): SwingModifier =
    listener<JTree, (TreeSelectionEvent) -> Unit, TreeSelectionListener>(
        callback = onSelectionChange,
        registration = TREE_SELECTION_CALLBACKS,
    )

public fun SwingModifier.treeSelectionListener(listener: TreeSelectionListener): SwingModifier =
    listener<JTree, TreeSelectionListener>(
        instance = listener,
        registration = TREE_SELECTION,
    )

private fun treeSelectionCallback(current: () -> (TreeSelectionEvent) -> Unit): TreeSelectionListener {
    // Calls current() on every event rather than keeping its result, so each event runs whichever
    // lambda current() returns at that moment.
    return TreeSelectionListener { e -> current()(e) }
}
