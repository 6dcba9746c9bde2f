package org.jetbrains.compose.swing.components.layout

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import javax.swing.JPanel
import org.jetbrains.compose.swing.modifier.SwingModifier
import org.jetbrains.compose.swing.modifier.applyModifier
import org.jetbrains.compose.swing.node.ChildPlacement
import org.jetbrains.compose.swing.node.SwingNode

@Composable
public fun Column(
    modifier: SwingModifier = SwingModifier,
    verticalArrangement: Arrangement.Vertical = Arrangement.Top,
    horizontalAlignment: Alignment.Horizontal = Alignment.Start,
    content: @Composable ColumnScope.() -> Unit
) {
    // The scope is remembered so the layout and the update block keep using the same placements
    // object across recompositions.
    val scope = remember { ColumnScopeImpl() }
    val axisArrangement = VerticalAxisArrangement(verticalArrangement)
    val axisAlignment = HorizontalAxisAlignment(horizontalAlignment)

    // The factory builds the panel only once, when the node is created, so later changes to
    // arrangement, alignment or placements reach the layout through the update block.
    val jpanelFactory = remember(scope, axisArrangement, axisAlignment) {
        {
            JPanel(
                LinearLayout(
                    LayoutAxis.Vertical,
                    scope.placements,
                    axisArrangement,
                    axisAlignment
                )
            )
        }
    }

    // The update block runs after creation and on recomposition, pushing the current arrangement,
    // alignment and modifier onto the panel.
    SwingNode(
        factory = jpanelFactory,
        update = {
            updateLayout(scope.placements) { setPlacements(it) }
            updateLayout(axisArrangement) { setArrangement(it) }
            updateLayout(axisAlignment) { setAlignment(it) }
            applyModifier(modifier)
        },
        childPlacement = ChildPlacement.Indexed
    ) {
        scope.content()
    }
}
