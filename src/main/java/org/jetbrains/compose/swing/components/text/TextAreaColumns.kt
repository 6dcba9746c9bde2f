/*
 * Sets the column count of the holder's JTextArea from a numeric value cut to Int (12.7 gives 12),
 * then revalidates so layout rereads its preferred width.
 */
package org.jetbrains.compose.swing.components.text

import javax.swing.JTextArea

import org.jetbrains.compose.swing.node.SwingNodeHolder

internal object TextAreaColumns: (SwingNodeHolder<*>, Any?) -> Unit {
    override fun invoke(holder: SwingNodeHolder<*>, value: Any?) {
        val columns = (value as Number).toInt()
        val textArea = holder.component as JTextArea
        textArea.columns = columns
        textArea.revalidate()
    }
}
