/*
 * Wraps a Swing JPanel using GridBagLayout as a composable node. The update block re-applies the
 * given modifier to the panel, and the content lambda runs with GridBagPanelScopeImpl as its
 * receiver. Child placement is passed to SwingNode as ChildPlacement.Indexed.
 */
package org.jetbrains.compose.swing.components.layout

import androidx.compose.runtime.Composable
import org.jetbrains.compose.swing.modifier.SwingModifier
import org.jetbrains.compose.swing.modifier.applyModifier
import org.jetbrains.compose.swing.node.ChildPlacement
import org.jetbrains.compose.swing.node.SwingNode
import java.awt.GridBagLayout
import javax.swing.JPanel

@Composable
internal fun GridBagPanelPart.GridBagPanel(
    modifier: SwingModifier = SwingModifier,
    content: @Composable GridBagPanelScope.() -> Unit
) {
    SwingNode(
        factory = { JPanel(GridBagLayout()) },
        update = {
            applyModifier(modifier)
        },
        childPlacement = ChildPlacement.Indexed
    ) {
        GridBagPanelScopeImpl.content()
    }
}
