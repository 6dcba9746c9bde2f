package org.jetbrains.compose.swing.components.desktop

import androidx.compose.runtime.Composable
import java.awt.Rectangle
import javax.swing.event.InternalFrameListener
import org.jetbrains.compose.swing.modifier.SwingModifier

/**
 * Receiver scope of a [DesktopPane]: declares its internal frames.
 */
public interface DesktopPaneScope {
    /**
     * A [javax.swing.JInternalFrame] placed at [bounds]. The bounds are applied whenever the
     * declared value changes; in between the user may move the frame. The close button only calls
     * [onClose]: the frame goes when the caller stops declaring it.
     */
    @Composable
    public fun InternalFrame(
        title: String,
        bounds: Rectangle,
        onClose: () -> Unit,
        modifier: SwingModifier = SwingModifier,
        controls: InternalFrameControls = InternalFrameControls(),
        content: @Composable () -> Unit,
    )

    /**
     * A [javax.swing.JInternalFrame] placed at [bounds], whose events go to
     * [internalFrameListener]; closing is left to the listener.
     */
    @Composable
    public fun InternalFrame(
        title: String,
        bounds: Rectangle,
        internalFrameListener: InternalFrameListener,
        modifier: SwingModifier = SwingModifier,
        controls: InternalFrameControls = InternalFrameControls(),
        content: @Composable () -> Unit,
    )

    /**
     * A [javax.swing.JInternalFrame] whose bounds, iconify and maximize follow [state], and whose
     * user moves, resizes, iconify and maximize are written back to it. A state serves one frame
     * at a time. The close button only calls [onClose].
     */
    @Composable
    public fun InternalFrame(
        title: String,
        state: InternalFrameState,
        onClose: () -> Unit,
        modifier: SwingModifier = SwingModifier,
        controls: InternalFrameControls = InternalFrameControls(),
        content: @Composable () -> Unit,
    )

    /**
     * A [javax.swing.JInternalFrame] following [state] both ways, whose events go to
     * [internalFrameListener]; closing is left to the listener.
     */
    @Composable
    public fun InternalFrame(
        title: String,
        state: InternalFrameState,
        internalFrameListener: InternalFrameListener,
        modifier: SwingModifier = SwingModifier,
        controls: InternalFrameControls = InternalFrameControls(),
        content: @Composable () -> Unit,
    )
}
