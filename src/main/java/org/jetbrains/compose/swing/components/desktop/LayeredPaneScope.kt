package org.jetbrains.compose.swing.components.desktop

import org.jetbrains.compose.swing.modifier.SwingModifier

/**
 * Receiver scope being used by the [JLayeredPane][javax.swing.JLayeredPane].
 */
public interface LayeredPaneScope {
    /**
     * A modifier which assigns a layer/depth to the element.
     * The higher layer is the topmost of the stacked elements.
     */
    public fun SwingModifier.layer(layer: Int): SwingModifier
}
