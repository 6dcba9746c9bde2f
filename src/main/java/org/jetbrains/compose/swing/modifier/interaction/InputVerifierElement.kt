/*
 * Installs an InputVerifier whose answer comes from a Kotlin lambda. On attach the node saves the
 * component's existing verifier; each update stores the new lambda and installs the node's
 * verifier; detach puts the saved verifier back.
 */
package org.jetbrains.compose.swing.modifier.interaction

import javax.swing.InputVerifier
import javax.swing.JComponent

import org.jetbrains.compose.swing.modifier.SwingModifier

internal class InputVerifierElement(
    private val verify: () -> Boolean,
) : SwingModifier.NodeElement<JComponent, InputVerifierElement.Node>() {

    override val targetType = JComponent::class.java

    class Node : SwingModifier.Node<JComponent>() {

        var verifyInput: () -> Boolean = { true }
        private var original: InputVerifier? = null

        /**
         * One verifier object per node reads verifyInput at each call, so an update's new lambda
         * is used on the next check.
         */
        private val installed = object : InputVerifier() {
            override fun verify(input: JComponent): Boolean = verifyInput()
        }

        override fun onAttach() {
            // Saved so onDetach can restore the verifier the component had when the node attached.
            original = component.inputVerifier
        }

        fun apply() {
            component.inputVerifier = installed
        }

        override fun onDetach() {
            component.inputVerifier = original
        }

    }

    override fun create(): Node = Node()

    override fun update(node: Node) {
        node.verifyInput = verify
        node.apply()
    }

    override fun equals(other: Any?): Boolean =
        other is InputVerifierElement && verify === other.verify

    override fun hashCode(): Int = System.identityHashCode(verify)

}
