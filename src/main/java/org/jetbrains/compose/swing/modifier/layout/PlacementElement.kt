package org.jetbrains.compose.swing.modifier.layout

import java.awt.Component
import org.jetbrains.compose.swing.modifier.SwingModifier
import org.jetbrains.compose.swing.node.SlotAttachment

/**
 * Declares where the component goes in its parent. These elements are taken out of the chain and
 * handed to the node before the others attach, so their nodes never attach.
 */
abstract class PlacementElement : SwingModifier.NodeElement<Component, SwingModifier.Node<Component>>() {

    override val targetType: Class<Component> get() = Component::class.java

    /**
     * A plain node: these elements never attach, so the node needs no behaviour.
     */
    override fun create(): SwingModifier.Node<Component> = SwingModifier.Node()

    /**
     * Nothing to update; the element itself carries the placement, and data class equality
     * compares it.
     */
    override fun update(node: SwingModifier.Node<Component>) {}
}

/**
 * Places the component into the slot named [name] of its parent, installed through [attachment].
 */
data class SlotElement(val name: String, val attachment: SlotAttachment) : PlacementElement()
