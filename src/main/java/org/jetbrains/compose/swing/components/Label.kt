/*
 * Emits a Swing node backed by a fresh JLabel, whose update block copies the text into the label
 * and applies the given modifier.
 */
package org.jetbrains.compose.swing.components

import androidx.compose.runtime.Composable
import javax.swing.JLabel
import org.jetbrains.compose.swing.modifier.SwingModifier
import org.jetbrains.compose.swing.modifier.applyModifier
import org.jetbrains.compose.swing.node.SwingNode

/**
 * [JLabel] with the specified [text] and [modifier]
 */
@Composable
@PublishedApi
internal fun ComponentsNode.Label(
    text: String,
    modifier: SwingModifier = SwingModifier,
) {
    // Within each update pass the text is set before the modifier is applied.
    SwingNode(
        factory = { JLabel() },
        update = {
            set(text) { this.text = it }
            applyModifier(modifier)
        }
    )
}
