@file:OptIn(InternalSwingUiApi::class)

package org.jetbrains.compose.swing.window

import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.SideEffect
import androidx.compose.runtime.Stable
import androidx.compose.runtime.State
import androidx.compose.runtime.annotation.RememberInComposition
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCompositionContext
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.runtime.setValue
import java.awt.Dimension
import java.awt.Frame
import java.awt.Point
import java.awt.Window
import java.awt.event.ComponentAdapter
import java.awt.event.ComponentEvent
import java.awt.event.WindowAdapter
import java.awt.event.WindowEvent
import javax.swing.JFrame
import javax.swing.RootPaneContainer
import javax.swing.WindowConstants
import kotlinx.coroutines.DisposableHandle
import org.jetbrains.compose.swing.annotations.InternalSwingUiApi
import org.jetbrains.compose.swing.core.KeepEnclosingApplicationAlive
import org.jetbrains.compose.swing.core.SwingCompositionMount
import org.jetbrains.compose.swing.modifier.interaction.OrderedFocusTraversalPolicy
import org.jetbrains.compose.swing.node.SwingApplier
import org.jetbrains.compose.swing.node.SwingNodeHolder

/**
 * State holder for a window's `position`, `size` and [extendedState]. The window writes its own
 * moves, resizes and state changes back here, so the state always tells where the window is.
 */
@Stable
class WindowState @RememberInComposition constructor(
    extendedState: Int = Frame.NORMAL,
    position: WindowPosition = WindowPosition.PlatformDefault,
    size: Dimension? = null,
) : DialogState(position, size) {
    /** The frame's extended state: [Frame.NORMAL], [Frame.MAXIMIZED_BOTH], [Frame.ICONIFIED], ... */
    var extendedState: Int by mutableIntStateOf(extendedState)
}

/** Remembers a [WindowState] created with the given initial values. */
@Composable
fun rememberWindowState(
    extendedState: Int = Frame.NORMAL,
    position: WindowPosition = WindowPosition.PlatformDefault,
    size: Dimension? = null,
): WindowState = remember { WindowState(extendedState, position, size) }

/**
 * Composes [content] into a [JFrame] owned by the composition: the frame is shown when this call
 * enters the composition and disposed when it leaves, and while it is composed the enclosing
 * `application { }` keeps running.
 *
 * The frame follows [state] (a size of 0 x 0 packs the frame to its content) and writes its own
 * moves, resizes and extended-state changes back into it. Closing the frame does not close it:
 * it calls [onCloseRequest], and the caller ends the window by taking it out of the composition.
 */
@Composable
fun Window(
    onCloseRequest: () -> Unit,
    state: WindowState = rememberWindowState(),
    title: String = "",
    content: @Composable WindowScope.() -> Unit,
) {
    // With DO_NOTHING_ON_CLOSE the close box only calls onCloseRequest, and the frame stays up
    // until the call leaves the composition.
    val frame = remember { JFrame().apply { defaultCloseOperation = WindowConstants.DO_NOTHING_ON_CLOSE } }
    SideEffect { frame.title = title }
    CompositionOwnedWindow(frame, state, onCloseRequest, content)
}

/**
 * Shows [peer] while composed, with [content] composed into its content pane as a child of this
 * composition; shared by [Window] and `Dialog`.
 */
@Composable
internal fun <W> CompositionOwnedWindow(
    peer: W,
    state: DialogState,
    onCloseRequest: () -> Unit,
    content: @Composable WindowScope.() -> Unit,
) where W : Window, W : RootPaneContainer {
    // The listeners and the mounted content are created once in the effect, so they read these
    // holders to reach the latest lambdas.
    val currentOnCloseRequest by rememberUpdatedState(onCloseRequest)
    val currentContent by rememberUpdatedState(content)
    // Read by the geometry apply, so declaring another state object applies that one.
    val currentState = rememberUpdatedState(state)
    // The content composes as a child of this composition, so it sees the caller's composition
    // locals.
    val parent = rememberCompositionContext()
    // Remembered before the effect below, so its observer is started before the first apply.
    val peerApply = remember { ObservedPeerApply() }
    // An open window keeps the enclosing application running, the way a tray does.
    KeepEnclosingApplicationAlive()

    // The peer is remembered, so this runs once per entry into the composition and disposes on
    // exit.
    DisposableEffect(peer) {
        // Shared by the listeners and applyGeometry, so echoes of applied values are told apart
        // from the user's own changes.
        val applied = AppliedGeometry()
        val geometryListener = object : ComponentAdapter() {
            // The state is read when the event arrives, so a newly declared state object receives
            // the write.
            override fun componentMoved(e: ComponentEvent) = peerMoved(peer, currentState.value, applied)

            override fun componentResized(e: ComponentEvent) = peerResized(peer, currentState.value, applied)
        }
        val windowListener = object : WindowAdapter() {
            override fun windowClosing(e: WindowEvent) = currentOnCloseRequest()

            override fun windowStateChanged(e: WindowEvent) {
                // Only a frame reports extended-state changes; an echo of the applied one is no change.
                if (e.newState == applied.extendedState) return
                applied.extendedState = e.newState
                (currentState.value as? WindowState)?.extendedState = e.newState
            }
        }
        peer.addComponentListener(geometryListener)
        peer.addWindowListener(windowListener)
        // The same listener serves both roles; removeExtras takes the state-listener registration
        // off again.
        peer.addWindowStateListener(windowListener)
        // Tab follows the content's orderedFocusTraversal() containers.
        peer.focusTraversalPolicy = OrderedFocusTraversalPolicy()

        // The window's nodes go into its content pane, not into the parent composition's
        // container.
        val mount = SwingCompositionMount.nested(parent) { SwingApplier(SwingNodeHolder(peer.contentPane)) }
        val scope = WindowScopeImpl(peer.rootPane)
        // Holds this peer for the whole effect; nothing here writes it again.
        val window: State<Window?> = mutableStateOf(peer)
        mount.setContent {
            ProvideWindowLocals(window, peer) {
                PublishIslandParent(peer.rootPane)
                scope.currentContent()
            }
        }
        // Applied after the content is composed, so packing measures it, and before showing, so a
        // platform-default position is still honoured.
        peerApply.applyAndObserve { applyGeometry(peer, currentState.value, applied) }
        // Shown only after content and geometry are in place.
        peer.isVisible = true

        CompositionOwnedWindowDisposable(
            removeExtras = { peer.removeWindowStateListener(windowListener) },
            handle = DisposableHandle { mount.dispose() },
            peer = peer,
            geometryListener = geometryListener,
            windowListener = windowListener,
            disposePeer = peer::dispose,
        )
    }
}

/**
 * Applies the declared geometry that differs from what was last applied, so a state already
 * matching the peer (as after the peer's own move) changes nothing.
 */
private fun applyGeometry(peer: Window, state: DialogState, applied: AppliedGeometry) {
    // Positions compare by value, so re-reading an unchanged declaration applies nothing.
    val position = state.position
    if (position != applied.position) {
        applied.position = position
        // The previous placement may still be echoed back by the peer after this one.
        applied.supersededPlacement = applied.placement
        // Reset so that a late echo of the previous placement is pushed back at most once per new
        // placement.
        applied.placementReasserted = false
        applied.placement = when (position) {
            // The platform places a window only when it is first shown.
            WindowPosition.PlatformDefault -> {
                if (!peer.isShowing) peer.isLocationByPlatform = true
                // Before showing, the platform has not yet placed the window, so a different
                // location reported after showing is taken as the peer's own move and written back
                // as Absolute.
                peer.location
            }
            // Not read back: the toolkit thread may report an older placement meanwhile.
            is WindowPosition.Absolute -> Point(position.x, position.y).also { peer.location = it }
        }
    }
    val width = state.width
    val height = state.height
    if (width != applied.width || height != applied.height) {
        applied.width = width
        applied.height = height
        // Any size that is not positive in both dimensions packs, e.g. 800 x 0. The resize event
        // then finds the packed size differs from the one recorded here and writes it back into
        // state.
        if (width > 0 && height > 0) peer.setSize(width, height) else peer.pack()
    }
    // Only a frame has an extended state, and only a WindowState declares one.
    if (peer is Frame && state is WindowState) {
        val extendedState = state.extendedState
        if (extendedState != applied.extendedState) {
            applied.extendedState = extendedState
            peer.extendedState = extendedState
        }
    }
}

/**
 * Tells an echo of an applied placement from the peer's own move; only the latter is written
 * back to [state], recorded as applied so it is not applied again.
 */
private fun peerMoved(peer: Window, state: DialogState, applied: AppliedGeometry) {
    // Equality of Point is by value, so the when branches compare coordinates.
    val location = peer.location
    when (location) {
        // The echo of the current placement has arrived, so no older echo is expected any more.
        applied.placement -> applied.supersededPlacement = null
        applied.supersededPlacement -> {
            // A late echo of a placement already superseded: put the current one back, once, so the
            // peer and the echo cannot chase each other.
            if (!applied.placementReasserted) {
                applied.placementReasserted = true
                // This assignment causes another move event, which matches the placement and ends
                // there.
                peer.location = applied.placement
            }
        }
        else -> {
            // The user or the platform moved the window: the location becomes the declared
            // position, so applyGeometry sees no change.
            val position = WindowPosition.Absolute(location.x, location.y)
            applied.position = position
            applied.placement = location
            applied.supersededPlacement = null
            state.position = position
        }
    }
}

/** Writes the peer's own resize back to [state]; an echo of the applied size is ignored. */
private fun peerResized(peer: Window, state: DialogState, applied: AppliedGeometry) {
    // An echo of the applied size, including a repeat of the peer's own resize, writes nothing.
    if (peer.width == applied.width && peer.height == applied.height) return
    applied.width = peer.width
    applied.height = peer.height
    state.size = peer.size
}
