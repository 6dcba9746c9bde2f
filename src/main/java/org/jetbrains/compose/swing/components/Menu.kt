/*
 * Emits a Swing JMenu through MenuNode: the factory builds it, and the update block sets its text
 * and applies the modifier, while any nested composable content is passed on to MenuNode.
 */
package org.jetbrains.compose.swing.components

import androidx.compose.runtime.Composable
import javax.swing.JMenu
import org.jetbrains.compose.swing.modifier.SwingModifier
import org.jetbrains.compose.swing.modifier.applyModifier
import org.jetbrains.compose.swing.node.MenuNode

@Composable
@PublishedApi
internal fun ComponentsNode.Menu(
    text: String,
    modifier: SwingModifier = SwingModifier,
    content: (@Composable () -> Unit)? = null
) {

    MenuNode(
        factory = { JMenu() },
        update = {
            set(text) { setText(it) }
            applyModifier(modifier)
        },
        content = content ?: {}
    )

}
