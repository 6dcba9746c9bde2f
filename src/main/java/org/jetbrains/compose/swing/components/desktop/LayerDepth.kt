/*
 * Builds a property modifier that reads and writes a component's layer through its parent
 * JLayeredPane. When the parent is not a layered pane, a read gives DEFAULT_LAYER and a write does
 * nothing. setLayer puts the component at position 0 within its layer.
 */
package org.jetbrains.compose.swing.components.desktop

import java.awt.Component
import javax.swing.JLayeredPane
import org.jetbrains.compose.swing.modifier.PropertyElement
import org.jetbrains.compose.swing.modifier.SwingModifier

internal fun layerDepth(layer: Int): SwingModifier =
    PropertyElement(Component::class.java, layer, { component ->
        when (val layeredPane = component.parent) {
            is JLayeredPane -> layeredPane.getLayer(component)
            else -> JLayeredPane.DEFAULT_LAYER
        }
    }) { component, value ->
        when (val layeredPane = component.parent) {
            is JLayeredPane -> layeredPane.setLayer(component, value, 0)
            else -> { /* no-op */ }
        }
    }
