package org.jetbrains.compose.swing.window

import androidx.compose.runtime.Composable
import androidx.compose.runtime.SideEffect
import androidx.compose.runtime.remember
import java.awt.Dimension
import javax.swing.JDialog
import javax.swing.WindowConstants

/** Remembers a [DialogState] created with the given initial values. */
@Composable
fun rememberDialogState(
    position: WindowPosition = WindowPosition.PlatformDefault,
    size: Dimension? = null,
): DialogState = remember { DialogState(position, size) }

/**
 * Composes [content] into a modeless [JDialog] owned by the composition and by the enclosing
 * window ([LocalWindow]), the way [Window] composes a frame: shown while this call is composed,
 * following [state] and writing its own moves and resizes back into it, and calling
 * [onCloseRequest] when it is closed.
 */
@Composable
fun Dialog(
    onCloseRequest: () -> Unit,
    state: DialogState = rememberDialogState(),
    title: String = "",
    content: @Composable WindowScope.() -> Unit,
) {
    val owner = LocalWindow.current
    // Remembered without a key, so the owner read at the first composition stays the owner.
    // Closing only calls onCloseRequest.
    val dialog = remember { JDialog(owner).apply { defaultCloseOperation = WindowConstants.DO_NOTHING_ON_CLOSE } }
    // Written after every successful composition, so the title follows the latest declaration.
    SideEffect { dialog.title = title }
    CompositionOwnedWindow(dialog, state, onCloseRequest, content)
}
