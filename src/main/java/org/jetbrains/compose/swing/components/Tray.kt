package org.jetbrains.compose.swing.components

import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.SideEffect
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCompositionContext
import androidx.compose.runtime.rememberUpdatedState

import java.awt.Image
import java.awt.SystemTray
import java.awt.TrayIcon
import java.awt.event.ActionListener
import java.awt.event.MouseAdapter
import java.awt.event.MouseEvent

import javax.swing.JPopupMenu
import javax.swing.JWindow
import javax.swing.event.PopupMenuEvent
import javax.swing.event.PopupMenuListener

import org.jetbrains.compose.swing.annotations.InternalSwingUiApi
import org.jetbrains.compose.swing.core.KeepEnclosingApplicationAlive

@OptIn(InternalSwingUiApi::class)
@Composable
@PublishedApi
internal fun ComponentsNode.Tray(
    /** The icon. */
    image: Image,
    /** Primary action of the tray icon. */
    onAction: () -> Unit,
    tooltip: String? = null,
    imageAutoSize: Boolean = false,
    menu: (@Composable () -> Unit)? = null,
) {
    // Without tray support the function shows nothing and returns before any state is remembered.
    if (!SystemTray.isSupported()) {
        DisposableEffect(Unit) {
            System.err.println(
                "The system tray is not supported on the current platform; " +
                "the Tray icon is not shown. Check java.awt.SystemTray.isSupported() " +
                "before relying on it."
            )
            // Leaves no native resources to clean up, unlike the supported branch,
            // which adds a TrayIcon instance to the system tray and must remove it.
            onDispose {}
        }
        return
    }

    KeepEnclosingApplicationAlive()

    val currentOnAction = rememberUpdatedState(onAction)
    val currentMenu = rememberUpdatedState(menu)

    // The tray menu is composed as a child of this composition.
    val parentContext = rememberCompositionContext()
    val menuHost = remember {
        TrayMenuHost(
            parentContext,
            display = ::showPopupAtCursor,
            menu = {
                currentMenu.value?.invoke()
            },
        )
    }

    // Created once; a new image reaches the existing icon through the SideEffect instead.
    val trayIcon = remember {
        TrayIcon(image)
    }

    // Runs after every successful composition; the comparisons avoid resetting unchanged
    // properties on the icon.
    SideEffect {
        if (trayIcon.image != image) trayIcon.image = image
        if (trayIcon.toolTip != tooltip) trayIcon.toolTip = tooltip
        if (trayIcon.isImageAutoSize != imageAutoSize) trayIcon.isImageAutoSize = imageAutoSize
    }

    // Keyed on Unit, so the icon is added and its listeners attached once; later changes to
    // onAction and menu arrive through the updated states.
    DisposableEffect(Unit) {
        val actionListener = ActionListener {
            currentOnAction.value.invoke()
        }
        val mouseListener = object : MouseAdapter() {
            override fun mousePressed(e: MouseEvent) {
                maybeShow(e)
            }

            override fun mouseReleased(e: MouseEvent) {
                maybeShow(e)
            }

            private fun maybeShow(e: MouseEvent) {
                // Checked on both press and release because which of the two reports the popup
                // trigger depends on the platform.
                if (e.isPopupTrigger) {
                    menuHost.showMenu(e.x, e.y)
                }
            }
        }
        trayIcon.addActionListener(actionListener)
        trayIcon.addMouseListener(mouseListener)

        val systemTray = SystemTray.getSystemTray()
        systemTray.add(trayIcon)

        // Removes the icon from the tray first, then detaches the listeners added above.
        onDispose {
            systemTray.remove(trayIcon)
            trayIcon.removeActionListener(actionListener)
            trayIcon.removeMouseListener(mouseListener)
        }
    }
}

// Shows the popup anchored to a temporary window at (x, y); the window is disposed once the popup hides.
private fun showPopupAtCursor(popup: JPopupMenu, x: Int, y: Int) {
    val window = JWindow().apply {
        setLocation(x, y)
        isVisible = true
    }
    // Registered before show so the window is disposed on the first hide; the listener then
    // removes itself.
    popup.doOnHiddenOnce { window.dispose() }
    popup.show(window, /* x = */ 0, /* y = */ 0)
}

internal fun JPopupMenu.doOnHiddenOnce(
    action: () -> Unit,
) {
    addPopupMenuListener(object : PopupMenuListener {
        override fun popupMenuCanceled(e: PopupMenuEvent) {}
        override fun popupMenuWillBecomeVisible(e: PopupMenuEvent) {}
        override fun popupMenuWillBecomeInvisible(e: PopupMenuEvent) {
            // Removes itself before running the action, so the action runs only once per
            // registration.
            removePopupMenuListener(this)
            action()
        }
    })
}
