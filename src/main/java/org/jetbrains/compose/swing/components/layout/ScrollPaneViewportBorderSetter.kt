/*
 * Sets the viewport border of the holder's scroll pane, using lookAndFeelViewportBorder(state)
 * whenever the given border is null.
 */
package org.jetbrains.compose.swing.components.layout

import androidx.compose.runtime.MutableState
import javax.swing.JComponent
import javax.swing.JScrollPane
import javax.swing.border.Border
import org.jetbrains.compose.swing.node.SwingNodeHolder

internal class ScrollPaneViewportBorderSetter(
    private val state: MutableState<Border?>,
) : (SwingNodeHolder<out JComponent>, Border?) -> Unit {
    override fun invoke(holder: SwingNodeHolder<out JComponent>, value: Border?) {
        // Throws ClassCastException if the holder's component is not a JScrollPane.
        val pane = holder.component as JScrollPane
        pane.viewportBorder = value ?: lookAndFeelViewportBorder(state)
    }
}
