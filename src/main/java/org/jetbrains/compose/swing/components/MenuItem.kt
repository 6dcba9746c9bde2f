/*
 * Builds Swing JMenuItem nodes in a menu composition, with two entry points that differ only in
 * how the click handler is supplied. Both pass text, an optional accelerator and a modifier
 * carrying the listener to MenuItemNode, which creates the item and applies these values on
 * update.
 */
package org.jetbrains.compose.swing.components

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import java.awt.event.ActionEvent
import java.awt.event.ActionListener
import javax.swing.JMenuItem
import javax.swing.KeyStroke
import org.jetbrains.compose.swing.annotations.SwingMenuComposable
import org.jetbrains.compose.swing.modifier.SwingModifier
import org.jetbrains.compose.swing.modifier.applyModifier
import org.jetbrains.compose.swing.modifier.listener.ListenerRegistration
import org.jetbrains.compose.swing.modifier.listener.actionListener
import org.jetbrains.compose.swing.modifier.listener.listener
import org.jetbrains.compose.swing.node.MenuNode

@Composable
@SwingMenuComposable
@PublishedApi
internal fun ComponentsNode.MenuItem(
    text: String,
    onClick: () -> Unit,
    modifier: SwingModifier = SwingModifier,
    accelerator: KeyStroke? = null,
) {
    // Keyed on onClick, so the same listener lambda is kept across recompositions until onClick
    // itself changes.
    val onActionPerformed = remember(onClick) {
        { _: ActionEvent -> onClick() }
    }
    MenuItemNode(text, accelerator, modifier.actionListener(onActionPerformed))
}

@Composable
@SwingMenuComposable
@PublishedApi
internal fun ComponentsNode.MenuItem(
    text: String,
    actionListener: ActionListener,
    modifier: SwingModifier = SwingModifier,
    accelerator: KeyStroke? = null,
) {
    // The caller's listener is attached as given, through JMenuItem's own add and remove methods.
    MenuItemNode(text, accelerator, modifier.listener(actionListener, MENU_ITEM_ACTION))
}

@Composable
@SwingMenuComposable
private fun MenuItemNode(text: String, accelerator: KeyStroke?, modifier: SwingModifier) {
    // A null accelerator is assigned as is, leaving the item with no keyboard shortcut.
    MenuNode(
        factory = ::JMenuItem,
        update = {
            set(text) { this.text = it }
            set(accelerator) { this.accelerator = it }
            applyModifier(modifier)
        }
    )
}

// Attaches and detaches action listeners on the underlying JMenuItem.
private val MENU_ITEM_ACTION = ListenerRegistration(
    JMenuItem::addActionListener,
    JMenuItem::removeActionListener
)
