package org.jetbrains.compose.swing.window

import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.rememberCompositionContext
import androidx.compose.runtime.rememberUpdatedState
import java.awt.BorderLayout
import java.awt.Component
import javax.swing.JPanel
import javax.swing.JRootPane
import org.jetbrains.compose.swing.setContentAsInteropHost

/**
 * Composes [content] over the root pane of the window as its glass pane, the component laid
 * above the rest of the root pane. A glass pane composes no root of its own: its content is
 * hosted under the composition context of the caller.
 *
 * Exactly one glass pane declaration serves a window at a time. Composing a second while one
 * is up withdraws the earlier one and fails the composition rather than letting one
 * declaration take the window from the other. When the declaration leaves the composition,
 * the glass pane it displaced is put back.
 */
@Composable
public fun WindowScope.GlassPane(content: @Composable () -> Unit) {
    // Read through the updated state so the host set up once in the effect always composes the
    // latest lambda without being rebuilt.
    val currentContent by rememberUpdatedState(content)
    val parent = rememberCompositionContext()
    val scope = this
    val rootPane = scope.rootPane

    // Keyed on the root pane alone, so a new content lambda never reinstalls the pane; only a
    // different root pane does.
    DisposableEffect(rootPane) {
        scope.declaredGlassPane?.let { serving ->
            serving.withdraw()
            scope.declaredGlassPane = null
            // Thrown after clearing the slot, so the failing composition leaves no declaration
            // registered and neither glass pane on the window.
            error("Two GlassPane { } declarations are composed in this window at once, and a window carries one glass pane: the second would take the window from the first, leaving that declaration composed with nothing of it on the window. Declare one GlassPane { } per window and put the choice inside it, or branch so that only one of them is composed at a time.")
        }

        val panel = JPanel(BorderLayout()).apply { isOpaque = false }
        // Captured before serving so that withdrawing restores this exact component with the
        // visibility it had.
        val originalGlassPane = scope.rootPane.glassPane
        val declaration = WindowDecoration(
            declared = PaneVisibility(panel, visible = true),
            displaced = PaneVisibility(originalGlassPane!!, originalGlassPane.isVisible),
            effect = { (glassPane, visible) -> installGlassPane(scope.rootPane, glassPane, visible) },
        )
        // Hosted before the declaration is registered, so the panel has its content by the time it
        // is installed.
        val handle = setContentAsInteropHost(panel, parent) { currentContent() }

        scope.declaredGlassPane = declaration
        declaration.serve()

        onDispose {
            declaration.withdraw()
            scope.declaredGlassPane = null
            handle.dispose()
        }
    }
}

/**
 * Revalidating after the swap lays out the root pane again, since setting the glass pane alone may
 * leave stale layout.
 */
private fun installGlassPane(rootPane: JRootPane, glassPane: Component, visible: Boolean) {
    rootPane.glassPane = glassPane
    glassPane.isVisible = visible
    rootPane.revalidate()
}
