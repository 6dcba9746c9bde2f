package org.jetbrains.compose.swing.components

import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionContext
import javax.swing.JPopupMenu
import javax.swing.SwingUtilities
import org.jetbrains.compose.swing.annotations.InternalSwingUiApi
import org.jetbrains.compose.swing.core.SwingCompositionMount
import org.jetbrains.compose.swing.node.MenuApplier

/**
 * Owns the on-demand composition for a tray icon menu.
 *
 * Each [showMenu] composes [menu] into a fresh [JPopupMenu], hands it to [display], and
 * disposes the composition once the event that hid the popup is handled.
 */
@InternalSwingUiApi
class TrayMenuHost(
    private val parentContext: CompositionContext,
    private val display: (JPopupMenu, Int, Int) -> Unit = { _, _, _ -> },
    private val menu: @Composable () -> Unit,
) {
    fun showMenu(x: Int, y: Int) {
        val popup = JPopupMenu()

        // The popup gets its own nested composition under the tray's context.
        val mount = SwingCompositionMount.nestedUnobserved(parentContext) { MenuApplier(popup) }
        // Content is set before display, so the popup is already filled when it appears.
        mount.setContent(menu)

        // Registered before display so hiding the popup always disposes the composition, and each
        // showMenu builds a fresh popup and composition. Disposed after the event that hid the popup:
        // a clicked item hides the popup first and fires only then, and needs its listeners.
        popup.doOnHiddenOnce { SwingUtilities.invokeLater(mount::dispose) }
        display(popup, x, y)
    }
}
