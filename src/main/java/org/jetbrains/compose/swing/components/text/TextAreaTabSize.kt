package org.jetbrains.compose.swing.components.text

import javax.swing.JTextArea

import org.jetbrains.compose.swing.node.SwingNodeHolder

internal object TextAreaTabSize: (SwingNodeHolder<*>, Any?) -> Unit {
    override fun invoke(holder: SwingNodeHolder<*>, value: Any?) {
        // The value must be a Pair whose second element is a Number; anything else throws
        // ClassCastException here.
        val pair = value as Pair<*, *>
        // The tab size is carried in the second element of the pair
        (holder.component as JTextArea).tabSize = (pair.second as Number).toInt()
    }
}
