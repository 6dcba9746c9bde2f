/*
 * Emits a SwingNode that builds a JSeparator from the given orientation, then on each update
 * pushes the orientation and the modifier onto the component.
 */
package org.jetbrains.compose.swing.components

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import javax.swing.JSeparator
import javax.swing.SwingConstants.HORIZONTAL
import org.jetbrains.compose.swing.constants.Orientation
import org.jetbrains.compose.swing.modifier.SwingModifier
import org.jetbrains.compose.swing.modifier.applyModifier
import org.jetbrains.compose.swing.node.SwingNode

@Composable
@PublishedApi
internal fun ComponentsNode.Separator(
    modifier: SwingModifier = SwingModifier,
    @Orientation orientation: Int = HORIZONTAL
) {
    // Keyed on orientation, so a new factory lambda is made only when orientation changes.
    val factory = remember(orientation) {
        {
            JSeparator(orientation)
        }
    }

    SwingNode(
        factory = factory,
        update = {
            set(orientation) { component.orientation = it }
            applyModifier(modifier)
        }
    )
}
