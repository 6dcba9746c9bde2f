/*
 * Turns a release callback into a no-argument block that calls it with the holder's component,
 * read when the block runs.
 */
package org.jetbrains.compose.swing.components.text

import javax.swing.JFormattedTextField
import org.jetbrains.compose.swing.node.SwingNodeHolder

internal val FormattedTextFieldRelease = { release: (JFormattedTextField) -> Unit, holder: SwingNodeHolder<out JFormattedTextField> ->
    { release(holder.component) }
}
