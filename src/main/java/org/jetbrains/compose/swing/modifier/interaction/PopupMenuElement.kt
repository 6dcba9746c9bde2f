package org.jetbrains.compose.swing.modifier.interaction

import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionContext
import java.awt.Component
import javax.swing.JPopupMenu
import org.jetbrains.compose.swing.modifier.SwingModifier

/**
 * Shows a menu composed from [content] below the component while [expanded] is true. The user
 * closing it calls [onDismiss]; turning [expanded] off closes it without that call.
 */
internal class PopupMenuElement(
    private val parentContext: CompositionContext,
    private val expanded: Boolean,
    private val onDismiss: () -> Unit,
    private val display: (JPopupMenu, Component, Int, Int) -> Unit,
    private val content: @Composable () -> Unit,
) : SwingModifier.NodeElement<Component, PopupMenuElement.Node>() {

    override val targetType: Class<Component> get() = Component::class.java

    override fun create(): Node = Node()

    /**
     * The fields are refreshed before expand, so a popup opened by this update composes the latest
     * content and reports to the latest onDismiss.
     */
    override fun update(node: Node) {
        node.parentContext = parentContext
        node.onDismiss = onDismiss
        node.display = display
        node.content = content
        node.expand(expanded)
    }

    override fun equals(other: Any?): Boolean =
        other is PopupMenuElement && parentContext === other.parentContext && expanded == other.expanded &&
            onDismiss === other.onDismiss && display === other.display && content === other.content

    /**
     * Hashes only fields that equals also compares, so equal elements always hash alike.
     */
    override fun hashCode(): Int = 31 * System.identityHashCode(content) + expanded.hashCode()

    class Node : SwingModifier.Node<Component>() {

        internal lateinit var parentContext: CompositionContext
        internal var onDismiss: () -> Unit = {}
        internal var display: (JPopupMenu, Component, Int, Int) -> Unit = ::showPopupAt
        internal var content: @Composable () -> Unit = {}
        private var open: JPopupMenu? = null
        private val showing = FirstShowing()

        internal fun expand(expanded: Boolean) {
            if (!expanded) {
                close()
            } else if (open == null) {
                // A popup needs a showing invoker, so a component not yet on screen waits for it.
                showing.await(component, ::show)
            }
        }

        private fun show() {
            // Declared before assignment so the dismiss callback can compare open against the very
            // popup it belongs to.
            lateinit var popup: JPopupMenu
            popup = composeMenu(parentContext, content) {
                // Only a popup the user closed is still current here; close() forgets it first.
                if (open === popup) {
                    open = null
                    onDismiss()
                }
            }
            // Set before display, so a dismissal from then on is recognised as this popup's.
            open = popup
            display(popup, component, 0, component.height)
        }

        private fun close() {
            // Also drops a pending wait, so a component that shows after expanded turned false
            // opens nothing.
            showing.cancel()
            val popup = open ?: return
            // Forgotten before hiding, so the dismiss callback finds open no longer this popup and
            // skips onDismiss.
            open = null
            popup.isVisible = false
        }

        // Detaching closes without calling onDismiss.
        override fun onDetach() = close()
    }
}
