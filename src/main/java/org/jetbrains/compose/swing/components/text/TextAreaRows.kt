/*
 * Sets the JTextArea row count from a numeric value cut by toInt (7.9 gives 7), then revalidates
 * so the preferred height is computed again.
 */
package org.jetbrains.compose.swing.components.text

import javax.swing.JTextArea

import org.jetbrains.compose.swing.node.SwingNodeHolder

internal object TextAreaRows: (SwingNodeHolder<*>, Any?) -> Unit {
    override fun invoke(holder: SwingNodeHolder<*>, value: Any?) {
        val rows = (value as Number).toInt()
        val textArea = holder.component as JTextArea
        textArea.rows = rows
        textArea.revalidate()
    }
}
