/*
 * Implements the four InternalFrame overloads of the desktop pane scope, and each one hands its
 * arguments to FrameNode. Overloads that take a Rectangle wrap it in a PlacedFrameState. Overloads
 * that take an InternalFrameState first claim it through StateClaim and then wrap it in a
 * HoistedFrameState. Overloads with onClose pass a null listener, and overloads with a listener
 * pass a null onClose. The claimed-state set belongs to one scope instance, so the check that a
 * state has only one frame applies within one pane.
 */
package org.jetbrains.compose.swing.components.desktop

import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import java.awt.Rectangle
import java.util.HashSet
import javax.swing.event.InternalFrameListener
import org.jetbrains.compose.swing.modifier.SwingModifier

internal class DesktopPaneScopeImpl : DesktopPaneScope {
    /**
     * Rectangle overload with onClose: the bounds become a PlacedFrameState, and no listener is
     * given.
     */
    @Composable
    override fun InternalFrame(
        title: String,
        bounds: Rectangle,
        onClose: () -> Unit,
        modifier: SwingModifier,
        controls: InternalFrameControls,
        content: @Composable () -> Unit
    ) = FrameNode(
        title = title,
        state = PlacedFrameState(bounds),
        controls = controls,
        onClose = onClose,
        listener = null,
        modifier = modifier,
        content = content,
    )

    /**
     * Rectangle overload with a listener: close handling goes through internalFrameListener, so
     * onClose is null.
     */
    @Composable
    override fun InternalFrame(
        title: String,
        bounds: Rectangle,
        internalFrameListener: InternalFrameListener,
        modifier: SwingModifier,
        controls: InternalFrameControls,
        content: @Composable () -> Unit
    ) = FrameNode(
        title = title,
        state = PlacedFrameState(bounds),
        controls = controls,
        onClose = null,
        listener = internalFrameListener,
        modifier = modifier,
        content = content,
    )

    @Composable
    override fun InternalFrame(
        title: String,
        state: InternalFrameState,
        onClose: () -> Unit,
        modifier: SwingModifier,
        controls: InternalFrameControls,
        content: @Composable () -> Unit
    ) {
        // Claiming first ties the state to this frame's lifetime.
        StateClaim(state)
        FrameNode(
            title = title,
            state = HoistedFrameState(state),
            controls = controls,
            onClose = onClose,
            listener = null,
            modifier = modifier,
            content = content,
        )
    }

    @Composable
    override fun InternalFrame(
        title: String,
        state: InternalFrameState,
        internalFrameListener: InternalFrameListener,
        modifier: SwingModifier,
        controls: InternalFrameControls,
        content: @Composable () -> Unit
    ) {
        StateClaim(state)
        FrameNode(
            title = title,
            state = HoistedFrameState(state),
            controls = controls,
            onClose = null,
            listener = internalFrameListener,
            modifier = modifier,
            content = content,
        )
    }

    // Tracks InternalFrameState instances (by identity) already used by a frame in
    // this pane, so that a state is never driven by two frames. A second use aborts
    // composition, and disposing the declaring frame frees the state for reuse.
    private val states: MutableSet<InternalFrameState> = HashSet()

    /**
     * The effect is keyed on state, so passing a new state to the same frame disposes the old
     * claim before it adds the new one. The check runs when the effect runs, not while the frame
     * is composing.
     */
    @Composable
    private fun StateClaim(state: InternalFrameState) =
        DisposableEffect(state) {
            // For example, if frames A and B both get state S, the add for A returns true, and the
            // add for B returns false, so require throws IllegalArgumentException.
            require(states.add(state)) {
                "DesktopPane frame state $state is declared by more than one frame"
            }
            // This lets a later frame, or a changed key, claim the same state again.
            onDispose { states.remove(state) }
        }
}
