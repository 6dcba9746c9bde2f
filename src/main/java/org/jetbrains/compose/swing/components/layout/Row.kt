/*
 * Builds a JPanel with a horizontal LinearLayout for composed children; the factory supplies the
 * first settings, and the update block pushes the scope's placements, arrangement and alignment on
 * each recomposition.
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
internal fun RowPart.Row(
    modifier: SwingModifier = SwingModifier,
    horizontalArrangement: Arrangement.Horizontal? = null,
    verticalAlignment: Alignment.Vertical? = null,
    content: @Composable RowScope.() -> Unit
) {
    // The scope is remembered so its placements stay the same object across recompositions, for
    // both the layout and update.
    val scope = remember { RowScopeImpl() }
    // A null arrangement falls back to Start, and a null alignment to Top.
    val arrangement = HorizontalAxisArrangement(horizontalArrangement ?: Arrangement.Start)
    val alignment = VerticalAxisAlignment(verticalAlignment ?: Alignment.Top)
    
    // The factory lambda is rebuilt only when scope, arrangement or alignment compares unequal to
    // its last value.
    val factory = remember(scope, arrangement, alignment) {
        { JPanel(LinearLayout(LayoutAxis.Horizontal, scope.placements, arrangement, alignment)) }
    }

    return SwingNode(
        factory = factory,
        update = {
            // Each setter only runs when its value changed, then revalidates the panel
            updateLayout(scope.placements) { placements = it }
            updateLayout(arrangement) { this.arrangement = it }
            updateLayout(alignment) { this.alignment = it }
            applyModifier(modifier)
        },
        content = { content(scope) },
        childPlacement = ChildPlacement.Indexed
    )
}
