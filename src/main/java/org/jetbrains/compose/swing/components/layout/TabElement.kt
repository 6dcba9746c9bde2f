/*
 * Builds the modifier element that marks a component as a tab: it targets any Component, creates a
 * TabNode, and on each update hands that node the declared metadata, header and header context to
 * apply to the tab. Metadata counts as equal by value, but the header and context only by
 * identity.
 */
package org.jetbrains.compose.swing.components.layout

import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionContext
import java.awt.Component
import org.jetbrains.compose.swing.modifier.SwingModifier

/**
 * Modifier element that keeps the [metadata] and header declared on the tab its
 * [Component] sits in.
 */
internal class TabElement(
    val metadata: TabMetadata,
    val header: (@Composable () -> Unit)?,
    val headerContext: CompositionContext,
) : SwingModifier.NodeElement<Component, TabNode>() {
    override val targetType: Class<Component> get() = Component::class.java

    override fun create(): TabNode = TabNode()

    override fun update(node: TabNode) {
        node.declare(metadata, header, headerContext)
    }

    /**
     * A new header lambda instance makes the element unequal even when its content is the same;
     * hashCode uses identityHashCode for the same two fields, so equal elements hash alike.
     */
    override fun equals(other: Any?): Boolean =
        other is TabElement && metadata == other.metadata &&
            header === other.header && headerContext === other.headerContext

    override fun hashCode(): Int {
        var result = metadata.hashCode()
        result = 31 * result + System.identityHashCode(header)
        result = 31 * result + System.identityHashCode(headerContext)
        return result
    }
}
