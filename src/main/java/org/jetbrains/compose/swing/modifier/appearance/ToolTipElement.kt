package org.jetbrains.compose.swing.modifier.appearance

import java.awt.event.MouseAdapter
import java.awt.event.MouseEvent
import javax.swing.JComponent
import org.jetbrains.compose.swing.modifier.SwingModifier

/**
 * Sets the component's tooltip text from each mouse event over it, so the tip can differ by
 * position. Elements are equal only when they hold the same lambda instance.
 */
internal class ToolTipElement(
    private val text: (MouseEvent) -> String,
) : SwingModifier.NodeElement<JComponent, ToolTipElement.Node>() {

    override val targetType: Class<JComponent> get() = JComponent::class.java

    override fun create(): Node = Node()

    override fun update(node: Node) {
        // Only the lambda is swapped; the listeners read it on the next event.
        node.text = text
    }

    override fun equals(other: Any?): Boolean = other is ToolTipElement && text === other.text

    /**
     * Identity hash, matching the identity test in equals.
     */
    override fun hashCode(): Int = System.identityHashCode(text)

    class Node : SwingModifier.Node<JComponent>() {

        /**
         * Read per event, so an update takes effect without registering again.
         */
        var text: (MouseEvent) -> String = { "" }
        // May be null when the component had no tooltip.
        private var original: String? = null

        // Added before the first text is set, which registers the component with ToolTipManager, so
        // this listener runs before the manager's own and the manager reads the fresh text.
        private val listener = object : MouseAdapter() {
            override fun mouseEntered(e: MouseEvent) {
                // Runs before the manager's listener, so the manager shows this text.
                component.toolTipText = text(e)
            }

            override fun mouseMoved(e: MouseEvent) {
                component.toolTipText = text(e)
            }
        }

        override fun onAttach() {
            // Saved before the empty text below overwrites it.
            original = component.toolTipText
            component.addMouseListener(listener)
            component.addMouseMotionListener(listener)
            // A non-null text is what makes Swing show tooltips for the component at all.
            component.toolTipText = ""
        }

        override fun onDetach() {
            // Removed before the original is written back, so no later event overwrites it.
            component.removeMouseListener(listener)
            component.removeMouseMotionListener(listener)
            // Null unregisters the component from ToolTipManager again.
            component.toolTipText = original
        }
    }
}
