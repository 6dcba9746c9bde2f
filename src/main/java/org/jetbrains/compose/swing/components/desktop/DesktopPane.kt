package org.jetbrains.compose.swing.components.desktop

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import javax.swing.JDesktopPane
import org.jetbrains.compose.swing.modifier.SwingModifier
import org.jetbrains.compose.swing.modifier.applyModifier
import org.jetbrains.compose.swing.node.ChildPlacement
import org.jetbrains.compose.swing.node.SwingNode

/**
 * A [JDesktopPane] holding the internal frames declared in [content].
 */
@Composable
public fun DesktopPane(
    modifier: SwingModifier = SwingModifier,
    content: @Composable DesktopPaneScope.() -> Unit
) {
    // One scope per pane: it holds the claims on the frame states declared in this pane.
    val scope = remember { DesktopPaneScopeImpl() }
    // The pane only takes the caller's modifier; the frames come from content.
    SwingNode(
        factory = { JDesktopPane() },
        update = {
            applyModifier(modifier)
        },
        childPlacement = ChildPlacement.Indexed,
    ) {
        // InternalFrame is a member of the scope, so frames can only be declared inside a pane's
        // content.
        scope.content()
    }
}
