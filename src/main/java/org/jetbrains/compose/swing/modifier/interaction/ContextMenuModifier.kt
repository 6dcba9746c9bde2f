/*
 * Adds a context-menu modifier to a SwingModifier chain. The public overload passes showPopupAt as
 * the display function to the internal overload, which captures the current composition context
 * and appends a ContextMenuElement holding the callbacks, the display function and the menu
 * content.
 */
@file:JvmMultifileClass
@file:JvmName("InteractionModifierKt")

package org.jetbrains.compose.swing.modifier.interaction

import androidx.compose.runtime.Composable
import androidx.compose.runtime.rememberCompositionContext
import java.awt.Component
import javax.swing.JPopupMenu
import org.jetbrains.compose.swing.annotations.InternalSwingUiApi
import org.jetbrains.compose.swing.modifier.SwingModifier

@OptIn(InternalSwingUiApi::class)
@Composable
fun SwingModifier.contextMenu(onOpen: () -> Unit = {}, onClose: () -> Unit = {}, content: @Composable () -> Unit): SwingModifier =
    contextMenu(::showPopupAt, onOpen, onClose, content)

/**
 * Lets internal callers replace how the popup is shown, which the public overload fixes to
 * showPopupAt.
 */
@InternalSwingUiApi
@Composable
fun SwingModifier.contextMenu(display: (JPopupMenu, Component, x: Int, y: Int) -> Unit, onOpen: () -> Unit = {}, onClose: () -> Unit = {}, content: @Composable () -> Unit): SwingModifier {
    // rememberCompositionContext can only be called during composition, which is why both
    // overloads are marked @Composable.
    val parentContext = rememberCompositionContext()
    return then(ContextMenuElement(parentContext, onOpen, onClose, display, content))
}

/**
 * Shows [menu] at ([x], [y]) in [invoker]'s coordinates.
 */
internal fun showPopupAt(menu: JPopupMenu, invoker: Component, x: Int, y: Int) {
    menu.show(invoker, x, y)
}
