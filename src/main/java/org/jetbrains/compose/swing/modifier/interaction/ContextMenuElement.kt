package org.jetbrains.compose.swing.modifier.interaction

import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionContext
import java.awt.Component
import java.awt.event.MouseAdapter
import java.awt.event.MouseEvent
import javax.swing.JPopupMenu
import javax.swing.SwingUtilities
import javax.swing.event.PopupMenuEvent
import javax.swing.event.PopupMenuListener
import org.jetbrains.compose.swing.annotations.InternalSwingUiApi
import org.jetbrains.compose.swing.core.SwingCompositionMount
import org.jetbrains.compose.swing.modifier.SwingModifier
import org.jetbrains.compose.swing.node.MenuApplier

/**
 * Opens a menu composed from [content] when the popup trigger (usually the right button) is pressed
 * or released over the component. Each opening composes a fresh menu, disposed once it hides.
 */
internal class ContextMenuElement(
    private val parentContext: CompositionContext,
    private val onOpen: () -> Unit,
    private val onClose: () -> Unit,
    private val display: (JPopupMenu, Component, Int, Int) -> Unit,
    private val content: @Composable () -> Unit,
) : SwingModifier.NodeElement<Component, ContextMenuElement.Node>() {

    override val targetType: Class<Component> get() = Component::class.java

    override fun create(): Node = Node()

    // Only the fields change; the next opening uses them.
    override fun update(node: Node) {
        node.parentContext = parentContext
        node.onOpen = onOpen
        node.onClose = onClose
        node.display = display
        node.content = content
    }

    override fun equals(other: Any?): Boolean =
        other is ContextMenuElement && parentContext === other.parentContext && onOpen === other.onOpen &&
            onClose === other.onClose && display === other.display && content === other.content

    /**
     * Hashes only content; equals requires the same content, so this stays consistent.
     */
    override fun hashCode(): Int = System.identityHashCode(content)

    class Node : SwingModifier.Node<Component>() {

        // Set by update, which runs right after onAttach and so before any trigger reaches the
        // node.
        internal lateinit var parentContext: CompositionContext
        internal var onOpen: () -> Unit = {}
        internal var onClose: () -> Unit = {}
        // Overwritten by the first update.
        internal var display: (JPopupMenu, Component, Int, Int) -> Unit = ::showPopupAt
        internal var content: @Composable () -> Unit = {}
        private var open: JPopupMenu? = null

        // Platforms differ in whether the trigger comes with the press or the release, so both are
        // checked.
        private val trigger = object : MouseAdapter() {
            override fun mousePressed(e: MouseEvent) = openOn(e)

            override fun mouseReleased(e: MouseEvent) = openOn(e)
        }

        private fun openOn(e: MouseEvent) {
            // One menu at a time: a trigger on both press and release, or one while a menu is
            // shown, opens nothing more.
            if (!e.isPopupTrigger || open != null) return
            val popup = composeMenu(parentContext, content) {
                // Cleared on hiding, so the next trigger can open a menu again.
                open = null
                onClose()
            }
            // Set before display, so a trigger arriving while the menu shows finds it open.
            open = popup
            onOpen()
            display(popup, component, e.x, e.y)
        }

        override fun onAttach() {
            component.addMouseListener(trigger)
        }

        override fun onDetach() {
            component.removeMouseListener(trigger)
            // Hiding disposes the menu's composition.
            open?.isVisible = false
        }
    }
}

/**
 * Composes [content] into a fresh popup menu as a child of [parentContext]; hiding the popup runs
 * [onHidden], once, and disposes that composition once the event that hid it is handled.
 */
@OptIn(InternalSwingUiApi::class)
internal fun composeMenu(
    parentContext: CompositionContext,
    content: @Composable () -> Unit,
    onHidden: () -> Unit,
): JPopupMenu {
    val popup = JPopupMenu()
    // Unobserved: the menu's nodes get no owner observer.
    val mount = SwingCompositionMount.nestedUnobserved(parentContext) { MenuApplier(popup) }
    // Content is set before the popup is shown, so it appears filled.
    mount.setContent(content)
    popup.addPopupMenuListener(object : PopupMenuListener {
        override fun popupMenuWillBecomeVisible(e: PopupMenuEvent) {}

        override fun popupMenuCanceled(e: PopupMenuEvent) {}

        override fun popupMenuWillBecomeInvisible(e: PopupMenuEvent) {
            // Removed first, so onHidden and the dispose run once even if the popup is shown
            // again.
            popup.removePopupMenuListener(this)
            // Disposed after the event that hid the popup: a clicked item hides the popup first and
            // fires only then, and needs its listeners.
            SwingUtilities.invokeLater(mount::dispose)
            onHidden()
        }
    })
    return popup
}
