/*
 * Builds a Swing JPanel with a BorderLayout as a Compose node. The panel comes from a remembered
 * factory, and recomposition pushes changed gaps and the modifier onto it. Children run in
 * BorderPanelScopeImpl and are placed by index.
 */
package org.jetbrains.compose.swing.components.layout

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import java.awt.BorderLayout
import javax.swing.JPanel
import org.jetbrains.compose.swing.modifier.SwingModifier
import org.jetbrains.compose.swing.modifier.applyModifier
import org.jetbrains.compose.swing.node.ChildPlacement
import org.jetbrains.compose.swing.node.SwingNode

@Composable
internal fun BorderPanelPart.BorderPanel(
    modifier: SwingModifier = SwingModifier,
    hgap: Int = 0,
    vgap: Int = 0,
    content: @Composable BorderPanelScope.() -> Unit,
) {
    // Keyed on both gaps, so a new factory lambda is made only when hgap or vgap changes.
    val factory = remember(hgap, vgap) {
        {
            JPanel(BorderLayout(hgap, vgap))
        }
    }
    SwingNode(
        factory = factory,
        update = {
            // Gaps are only pushed to the existing layout on change; the factory sets the initial values.
            update(hgap) {
                (component.layout as BorderLayout).hgap = it
                // Revalidating makes Swing lay the panel out again with the new gap. The cast
                // above relies on the panel still using the BorderLayout set by the factory.
                component.revalidate()
            }
            update(vgap) {
                (component.layout as BorderLayout).vgap = it
                component.revalidate()
            }
            applyModifier(modifier)
        },
        childPlacement = ChildPlacement.Indexed,
    ) {
        BorderPanelScopeImpl.content()
    }
}
