package org.jetbrains.compose.swing.components.layout

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import java.awt.FlowLayout
import javax.swing.JPanel
import org.jetbrains.compose.swing.constants.FlowAlignment
import org.jetbrains.compose.swing.modifier.SwingModifier
import org.jetbrains.compose.swing.modifier.applyModifier
import org.jetbrains.compose.swing.node.SwingNode

/**
 * A [JPanel] that arranges its components in a line, wrapping to the next line if needed,
 * using a [FlowLayout].
 */
@Composable
internal fun FlowPanelPart.FlowPanel(
    modifier: SwingModifier = SwingModifier,
    @FlowAlignment alignment: Int = FlowLayout.CENTER,
    hgap: Int = 5,
    vgap: Int = 5,
    content: (@Composable () -> Unit)? = null,
) {
    // Remembered per alignment and gaps, so the same factory lambda is passed on each
    // recomposition while those values stay unchanged.
    val factory: () -> JPanel = remember(alignment, hgap, vgap) {
        { JPanel(FlowLayout(alignment, hgap, vgap)) }
    }
    SwingNode(
        factory = factory,
        update = {
            update(alignment) {
                // The cast holds because the factory always builds a JPanel with a FlowLayout.
                (layout as FlowLayout).alignment = it
                // Setting a FlowLayout field does not invalidate the panel, so revalidate makes
                // its children lay out again.
                component.revalidate()
            }
            update(hgap) {
                (layout as FlowLayout).hgap = it
                component.revalidate()
            }
            update(vgap) {
                (layout as FlowLayout).vgap = it
                component.revalidate()
            }
            applyModifier(modifier)
        },
        content = content ?: {},
    )
}
