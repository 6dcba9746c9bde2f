/*
 * Replaces a Swing component's border with one resolved from a BorderSpec, and puts back the
 * border it held at attach time when detached.
 */
package org.jetbrains.compose.swing.modifier.appearance

import javax.swing.JComponent
import javax.swing.border.Border
import org.jetbrains.compose.swing.modifier.SwingModifier

internal data class BorderElement(
    private val spec: BorderSpec,
) : SwingModifier.NodeElement<JComponent, BorderElement.Node>() {

    override val targetType: Class<JComponent> get() = JComponent::class.java

    override fun create(): Node = Node()
    override fun update(node: Node) = node.apply(spec)

    class Node : SwingModifier.Node<JComponent>() {
        private var original: Border? = null
        private var applied: BorderSpec? = null

        override fun onAttach() {
            original = component.border
        }

        fun apply(spec: BorderSpec) {
            // An equal spec returns early, so repeated updates neither resolve nor reassign the
            // border.
            if (spec == applied) return
            applied = spec
            component.border = spec.resolve()
        }

        override fun onDetach() {
            // Restores the border saved in onAttach, which may be null.
            component.border = original
        }
    }
}
