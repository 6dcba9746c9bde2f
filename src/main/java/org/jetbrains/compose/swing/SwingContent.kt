@file:OptIn(InternalSwingUiApi::class)

package org.jetbrains.compose.swing

import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionContext
import androidx.compose.runtime.mutableStateOf
import java.awt.event.HierarchyListener
import javax.swing.JComponent
import javax.swing.JMenuBar
import javax.swing.SwingUtilities
import kotlinx.coroutines.DisposableHandle
import org.jetbrains.compose.swing.annotations.InternalSwingUiApi
import org.jetbrains.compose.swing.core.SwingCompositionMount
import org.jetbrains.compose.swing.node.MenuApplier
import org.jetbrains.compose.swing.node.SwingApplier
import org.jetbrains.compose.swing.node.SwingNodeHolder
import org.jetbrains.compose.swing.window.ProvideIslandLocals

/**
 * Composes [content] into [host] as an island: a child composition of [parent], so the caller's
 * locals and effects apply, with the window that [host] sits in. Disposing the handle disposes the
 * composition and takes its components out of [host]; a second dispose does nothing.
 *
 * Call on the Swing event thread.
 */
fun setContentAsInteropHost(
    host: JComponent,
    parent: CompositionContext,
    content: @Composable () -> Unit,
): DisposableHandle =
    hostIsland(host, SwingCompositionMount.nested(parent) { SwingApplier(SwingNodeHolder(host)) }, content)

/**
 * Composes menu [content] into [menuBar] as a child composition of [parent], the way
 * [setContentAsInteropHost] composes an island.
 */
fun setContentAsMenuInteropHost(
    menuBar: JMenuBar,
    parent: CompositionContext,
    content: @Composable () -> Unit,
): DisposableHandle =
    hostIsland(menuBar, SwingCompositionMount.nestedUnobserved(parent) { MenuApplier(menuBar) }, content)

/**
 * The host's window is kept as snapshot state, so island content that reads it recomposes when the
 * host moves to another window.
 */
private fun hostIsland(
    host: JComponent,
    mount: SwingCompositionMount,
    content: @Composable () -> Unit,
): DisposableHandle {
    // Follows the window the host is in as it is added to or moved between windows.
    val window = mutableStateOf(SwingUtilities.getWindowAncestor(host))
    // getWindowAncestor returns null while the host is in no window, so the state may hold null.
    val follow = HierarchyListener { window.value = SwingUtilities.getWindowAncestor(host) }
    host.addHierarchyListener(follow)
    // Every island sees its host and the host's window as locals, around the caller's content.
    mount.setContent { ProvideIslandLocals(window, host, content) }
    // Both steps do nothing when repeated, so a second dispose does nothing.
    return DisposableHandle {
        // With the listener gone first, no later hierarchy change writes the window state.
        host.removeHierarchyListener(follow)
        mount.dispose()
    }
}
