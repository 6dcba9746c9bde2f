/*
 * Emits a Swing JPopupMenu.Separator through MenuNode, marked with SwingMenuComposable.
 */
package org.jetbrains.compose.swing.components

import androidx.compose.runtime.Composable
import javax.swing.JPopupMenu
import org.jetbrains.compose.swing.annotations.SwingMenuComposable
import org.jetbrains.compose.swing.modifier.SwingModifier
import org.jetbrains.compose.swing.modifier.applyModifier
import org.jetbrains.compose.swing.node.MenuNode

@Composable
@SwingMenuComposable
@PublishedApi
internal fun ComponentsNode.MenuSeparator(
    modifier: SwingModifier = SwingModifier
) {

    // Unlike Menu, it takes no text and passes no content, so update only applies the modifier.
    MenuNode(
        factory = { JPopupMenu.Separator() },
        update = {
            applyModifier(modifier)
        }
    )

}
