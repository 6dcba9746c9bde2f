/*
 * Sets the vertical gap of the GridLayout on a holder's JPanel, then revalidates so the rows are
 * spaced again.
 */
package org.jetbrains.compose.swing.components.layout

import java.awt.GridLayout
import javax.swing.JPanel
import org.jetbrains.compose.swing.node.SwingNodeHolder

class GridPanelVgapUpdater : (SwingNodeHolder<*>, Int) -> Unit {
    override fun invoke(update: SwingNodeHolder<*>, value: Int) {
        // Both casts throw ClassCastException unless the component is a JPanel whose layout is a
        // GridLayout.
        val panel = update.component as JPanel
        val gridLayout = panel.layout as GridLayout
        gridLayout.vgap = value
        panel.revalidate()
    }
}
