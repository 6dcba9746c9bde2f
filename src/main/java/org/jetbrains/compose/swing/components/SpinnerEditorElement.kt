package org.jetbrains.compose.swing.components

import javax.swing.JPanel
import org.jetbrains.compose.swing.modifier.SwingModifier

/**
 * A modifier that installs a declared editor panel into a [SpinnerComponent] and
 * reverts to the spinner's default editor when removed.
 */
internal class SpinnerEditorElement(
    private val panel: JPanel,
) : SwingModifier.NodeElement<SpinnerComponent, SpinnerEditorElement.Node>() {
    /**
     * Identity on the panel, so only the same panel instance counts as an unchanged element.
     */
    override fun equals(other: Any?): Boolean = other is SpinnerEditorElement && panel === other.panel

    override fun hashCode(): Int = System.identityHashCode(panel)

    override val targetType: Class<SpinnerComponent>
        get() = SpinnerComponent::class.java

    override fun create(): Node = Node(panel)

    /**
     * Nothing to update, because equal elements already share the same panel.
     */
    override fun update(node: Node) = Unit

    class Node(
        private val panel: JPanel,
    ) : SwingModifier.Node<SpinnerComponent>() {
        override fun onAttach() {
            component.editor = panel
        }

        override fun onDetach() {
            // The editor is restored only if ours is still installed, so an editor set by someone
            // else is kept.
            if (component.editor === panel) component.editor = component.defaultEditor()
        }
    }
}
