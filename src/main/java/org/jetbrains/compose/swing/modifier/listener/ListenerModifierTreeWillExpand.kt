/*
 * Adds SwingModifier extensions that put a TreeWillExpandListener on a JTree, either as a given
 * instance or as two Boolean lambdas, one for expand and one for collapse. The two lambdas travel
 * together as one TreeWillExpandCallbacks value through TREE_WILL_EXPAND_CALLBACKS.
 * treeWillExpandCallback turns a false answer into an ExpandVetoException, which Swing treats as
 * cancelling the change.
 */
package org.jetbrains.compose.swing.modifier.listener

import javax.swing.JTree
import javax.swing.event.TreeExpansionEvent
import javax.swing.event.TreeWillExpandListener
import javax.swing.tree.ExpandVetoException
import org.jetbrains.compose.swing.modifier.SwingModifier

/**
 * One lambda serves both directions, so a lambda that always answers false blocks both expanding
 * and collapsing.
 */
public fun SwingModifier.treeWillExpandListener(onWillChange: (TreeExpansionEvent) -> Boolean): SwingModifier =
    treeWillExpandListener(onWillExpand = onWillChange, onWillCollapse = onWillChange)

public fun SwingModifier.treeWillExpandListener(
    onWillExpand: (TreeExpansionEvent) -> Boolean = UNDECLARED_ANSWER,
    onWillCollapse: (TreeExpansionEvent) -> Boolean = UNDECLARED_ANSWER
): SwingModifier {
    // If both answers are left at UNDECLARED_ANSWER, the call fails here before any listener is
    // built; one declared answer is enough.
    requireAnyDeclared("treeWillExpandListener", onWillExpand.declared() || onWillCollapse.declared())
    return listener<JTree, TreeWillExpandCallbacks, TreeWillExpandListener>(
        callback = TreeWillExpandCallbacks(onWillExpand, onWillCollapse),
        registration = TREE_WILL_EXPAND_CALLBACKS,
    )
}

public fun SwingModifier.treeWillExpandListener(listener: TreeWillExpandListener): SwingModifier =
    listener<JTree, TreeWillExpandListener>(
        instance = listener,
        registration = TREE_WILL_EXPAND,
    )

// A callback answering false vetoes the expansion or collapse.
private fun treeWillExpandCallback(current: () -> TreeWillExpandCallbacks): TreeWillExpandListener =
    object : TreeWillExpandListener {
        override fun treeWillExpand(event: TreeExpansionEvent) {
            // current() is read on each event, so the answer comes from the pair current() returns
            // at that moment.
            if (!current().onWillExpand(event)) throw ExpandVetoException(event)
        }

        override fun treeWillCollapse(event: TreeExpansionEvent) {
            if (!current().onWillCollapse(event)) throw ExpandVetoException(event)
        }
    }

// Both answers of a treeWillExpandListener, read per event through the callback registration.
private class TreeWillExpandCallbacks(
    val onWillExpand: (TreeExpansionEvent) -> Boolean,
    val onWillCollapse: (TreeExpansionEvent) -> Boolean,
)

private val TREE_WILL_EXPAND = ListenerRegistration<JTree, TreeWillExpandListener>(
    JTree::addTreeWillExpandListener,
    JTree::removeTreeWillExpandListener
)

private val TREE_WILL_EXPAND_CALLBACKS = CallbackRegistration(::treeWillExpandCallback, TREE_WILL_EXPAND)
