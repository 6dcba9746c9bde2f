/*
 * Builds a Swing panel whose vertical LinearLayout reads placements from a remembered scope; the
 * update block passes the current placements, arrangement and alignment to the layout and applies
 * the modifier, and children composed in that scope are placed by index.
 */
package org.jetbrains.compose.swing.components.layout

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import javax.swing.JPanel
import org.jetbrains.compose.swing.modifier.SwingModifier
import org.jetbrains.compose.swing.modifier.applyModifier
import org.jetbrains.compose.swing.node.ChildPlacement
import org.jetbrains.compose.swing.node.SwingNode

@Composable
internal fun ColumnPart.Column(
    modifier: SwingModifier = SwingModifier,
    verticalArrangement: Arrangement.Vertical? = null,
    horizontalAlignment: Alignment.Horizontal? = null,
    content: @Composable ColumnScope.() -> Unit
) {
    // Remembered so one placements object survives recomposition and is shared by the layout and
    // the children.
    val scope = remember { ColumnScopeImpl() }
    // A null arrangement falls back to Top, and a null alignment falls back to Start.
    val axisArrangement = VerticalAxisArrangement(verticalArrangement ?: Arrangement.Top)
    val axisAlignment = HorizontalAxisAlignment(horizontalAlignment ?: Alignment.Start)

    // The factory lambda is rebuilt only when one of these three keys changes.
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

    SwingNode(
        factory = jpanelFactory,
        update = {
            updateLayout(scope.placements) { placements = it }
            updateLayout(axisArrangement) { arrangement = it }
            updateLayout(axisAlignment) { alignment = it }
            applyModifier(modifier)
        },
        childPlacement = ChildPlacement.Indexed
    ) {
        // Children run with the remembered scope as their receiver.
        scope.content()
    }
}
