/*
 * Applies a layer by chaining the layer-depth property modifier with a layout constraint that
 * carries the same layer number.
 */
package org.jetbrains.compose.swing.components.desktop

import org.jetbrains.compose.swing.modifier.SwingModifier
import org.jetbrains.compose.swing.modifier.layout.layoutConstraint

internal object LayeredPaneScopeImpl : LayeredPaneScope {
    override fun SwingModifier.layer(layer: Int): SwingModifier =
        then(layerDepth(layer)).layoutConstraint(layer)
}
