package org.jetbrains.compose.swing.modifier.interaction

import javax.swing.text.Caret
import javax.swing.text.JTextComponent
import org.jetbrains.compose.swing.modifier.SwingModifier

/**
 * Installs [caret] on a text component and puts the component's own caret back when the element
 * leaves. Elements are equal only when they hold the same caret instance.
 */
internal class CaretElement(
    private val caret: Caret,
) : SwingModifier.NodeElement<JTextComponent, CaretElement.Node>() {

    override val targetType: Class<JTextComponent> get() = JTextComponent::class.java

    override fun create(): Node = Node()

    override fun update(node: Node) = node.install(caret)

    override fun equals(other: Any?): Boolean = other is CaretElement && caret === other.caret

    override fun hashCode(): Int = System.identityHashCode(caret)

    class Node : SwingModifier.Node<JTextComponent>() {

        // Set in onAttach, which runs before the first install.
        private lateinit var original: Caret
        private var installed: Caret? = null

        override fun onAttach() {
            original = component.caret
        }

        internal fun install(caret: Caret) {
            installed = caret
            // Skipped when the caret is already in place, so dot and mark are not reset.
            if (component.caret !== caret) replaceCaret(caret)
        }

        override fun onDetach() {
            // Another caret installed since then stays.
            if (component.caret === installed) replaceCaret(original)
        }

        // setCaret moves the new caret to offset 0 with its own blink rate; carrying both over keeps
        // the selection and a blink rate set earlier in the chain.
        private fun replaceCaret(next: Caret) {
            val previous = component.caret
            // All read from the outgoing caret before it is replaced.
            val rate = previous.blinkRate
            val dot = previous.dot
            val mark = previous.mark
            component.caret = next
            next.blinkRate = rate
            // Mark first, then moveDot to dot, restores the selection with its anchor. Example:
            // mark 2 and dot 7 give setDot(2), moveDot(7): 2 to 7 selected, caret at 7.
            next.dot = mark
            next.moveDot(dot)
        }
    }
}
