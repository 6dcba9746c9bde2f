/*
 * Builds a CanvasComponent through SwingNode and, in its update block, hands the owner's snapshot
 * observer to the component, applies the modifier, then stores the onDraw callback.
 */
package org.jetbrains.compose.swing.components

import androidx.compose.runtime.Composable
import java.awt.Graphics2D
import org.jetbrains.compose.swing.modifier.SwingModifier
import org.jetbrains.compose.swing.modifier.applyModifier
import org.jetbrains.compose.swing.node.SwingNode

@Composable
@PublishedApi
internal fun ComponentsNode.Canvas(
    modifier: SwingModifier = SwingModifier,
    onDraw: (Graphics2D, Int, Int) -> Unit,
) {
    // Storing a new onDraw also calls repaint, so the component draws again with the new callback.
    SwingNode(
        factory = { CanvasComponent() },
        update = {
            ownerObserver { component, observer -> component.snapshotObserver = observer }
            applyModifier(modifier)
            set(onDraw) { component.apply { this.onDraw = it; repaint() } }
        },
    )
}
