package org.jetbrains.compose.swing.components.layout

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import java.awt.GridLayout
import javax.swing.JPanel
import org.jetbrains.compose.swing.modifier.SwingModifier
import org.jetbrains.compose.swing.modifier.applyModifier
import org.jetbrains.compose.swing.node.ChildPlacement
import org.jetbrains.compose.swing.node.SwingNode

/**
 * A composable that renders a Swing [JPanel] with a [java.awt.GridLayout].
 *
 * The grid layout makes components fill equal-sized cells. When both [rows] and [cols] are
 * non-zero, [rows] takes precedence: the container forces [rows] rows and computes [cols] from
 * the child count. To allow an unbounded grid instead, set [rows] to zero.
 *
 * @param modifier The [SwingModifier] to apply to this panel.
 * @param rows The number of rows in the grid.
 * @param cols The number of columns in the grid.
 * @param hgap The horizontal gap between cells.
 * @param vgap The vertical gap between cells.
 * @param content The content of this panel.
 */
@Composable
internal fun GridPanelPart.GridPanel(
    modifier: SwingModifier = SwingModifier,
    rows: Int = 1,
    cols: Int = 0,
    hgap: Int = 0,
    vgap: Int = 0,
    content: (@Composable () -> Unit)? = null
) {
    // The factory is remembered on all four values, so changing any of them also yields a new
    // factory; the update blocks below mutate the existing layout in place.
    SwingNode(
        factory = remember(rows, cols, hgap, vgap) {
            {
                JPanel(GridLayout(rows, cols, hgap, vgap))
            }
        },
        update = {
            update(rows) {
                // The cast relies on the factory always creating a JPanel with a GridLayout.
                val panel = component as JPanel
                (panel.layout as GridLayout).applyDimensions(rows = it, cols = cols)
                // Changing the grid shape does not relayout by itself; revalidate schedules the
                // panel to lay out its children into the new cells.
                panel.revalidate()
            }

            update(cols) {
                val panel = component as JPanel
                (panel.layout as GridLayout).applyDimensions(rows = rows, cols = it)
                panel.revalidate()
            }

            update(hgap) {
                val panel = component as JPanel
                (panel.layout as GridLayout).hgap = it
                panel.revalidate()
            }

            updater.update(vgap, GridPanelVgapUpdater())

            applyModifier(modifier)
        },
        childPlacement = ChildPlacement.Indexed,
        content = content ?: {}
    )
}

/**
 * Both dimensions are set together so each update sees the other's current value; setting only one
 * could momentarily pair a new zero with an old zero and throw IllegalArgumentException.
 */
private fun GridLayout.applyDimensions(rows: Int, cols: Int) {
    // GridLayout rejects rows and columns both being zero. Apply in whichever order keeps at least
    // one dimension non-zero at every intermediate step.
    if (rows != 0) {
        setRows(rows)
        setColumns(cols)
    } else {
        // With rows zero, columns must be non-zero first, so setRows(0) never leaves a
        // zero-by-zero grid.
        setColumns(cols)
        setRows(rows)
    }
}
