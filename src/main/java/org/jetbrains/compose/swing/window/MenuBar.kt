package org.jetbrains.compose.swing.window

import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.rememberCompositionContext
import androidx.compose.runtime.rememberUpdatedState
import javax.swing.JMenuBar
import javax.swing.JRootPane
import org.jetbrains.compose.swing.annotations.SwingComposable
import org.jetbrains.compose.swing.annotations.SwingMenuComposable
import org.jetbrains.compose.swing.setContentAsMenuInteropHost

/**
 * Composes [content] as the menu bar of the window: `Menu { }` s and `MenuItem` s that live in
 * the window's root pane rather than on any canvas. The menu bar is part of the window's shell,
 * leaving the layout of what is composed in the window body untouched.
 *
 * A menu bar composes no root of its own: its content is hosted under the composition context
 * of the caller.
 *
 * Exactly one menu bar declaration serves a window at a time. Composing a second while one is up
 * withdraws the earlier one and fails the composition rather than letting one declaration take
 * the window from the other. When the declaration leaves the composition, the menu bar it
 * displaced is put back.
 */
@Composable
@SwingComposable
public fun WindowScope.MenuBar(content: @SwingMenuComposable @Composable () -> Unit) {
    // Read through the updated state so the host set up once in the effect always composes the
    // latest lambda without being rebuilt.
    val currentContent by rememberUpdatedState(content)
    val parent = rememberCompositionContext()
    val scope = this
    val rootPane = scope.rootPane

    // Keyed on the root pane alone, so recomposing with new content keeps the installed menu bar
    // in place.
    DisposableEffect(rootPane) {
        scope.declaredMenuBar?.let { serving ->
            serving.withdraw()
            scope.declaredMenuBar = null
            // Thrown after clearing the slot, so neither declaration keeps the window once
            // composition fails.
            error("Two MenuBar { } declarations are composed in this window at once, and a window carries one menu bar: the second would take the window from the first, leaving that declaration composed with nothing of it on the window. Declare one MenuBar { } per window and put the choice inside it, or branch so that only one of them is composed at a time.")
        }

        val menuBar = JMenuBar()
        val declaration = WindowDecoration(
            declared = menuBar,
            displaced = scope.rootPane.jMenuBar,
            effect = { installMenuBar(scope.rootPane, it) },
        )
        val handle = setContentAsMenuInteropHost(menuBar, parent) { currentContent() }

        scope.declaredMenuBar = declaration
        declaration.serve()

        onDispose {
            declaration.withdraw()
            scope.declaredMenuBar = null
            handle.dispose()
        }
    }
}

/**
 * Revalidating makes the root pane lay out again to fit the added or removed bar.
 */
private fun installMenuBar(rootPane: JRootPane, menuBar: JMenuBar?) {
    rootPane.jMenuBar = menuBar
    rootPane.revalidate()
}
