/*
 * Declares a composable that builds a Swing JLayeredPane node, applies the given modifier through
 * its update block, and runs the content with LayeredPaneScopeImpl as its scope receiver.
 */
package org.jetbrains.compose.swing.components.desktop

import androidx.compose.runtime.Composable
import javax.swing.JLayeredPane
import org.jetbrains.compose.swing.modifier.SwingModifier
import org.jetbrains.compose.swing.modifier.applyModifier
import org.jetbrains.compose.swing.node.ChildPlacement
import org.jetbrains.compose.swing.node.SwingNode

@Composable
public fun LayeredPane(
	modifier: SwingModifier = SwingModifier,
	content: @Composable LayeredPaneScope.() -> Unit
) {
	// Applying the modifier inside update rather than in factory keeps it on SwingNode's update
	// path instead of only at construction.
	SwingNode(
		factory = { JLayeredPane() },
		update = {
			applyModifier(modifier)
		},
		childPlacement = ChildPlacement.Indexed,
	) {
		LayeredPaneScopeImpl.content()
	}
}
