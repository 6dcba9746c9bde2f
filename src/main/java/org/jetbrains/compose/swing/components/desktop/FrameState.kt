package org.jetbrains.compose.swing.components.desktop

import java.awt.Rectangle

/**
 * What an internal frame declares for its bounds, iconify and maximize, and where the user's
 * changes go.
 */
internal sealed interface FrameState {
    val bounds: Rectangle
    val iconified: Boolean
    val maximized: Boolean

    /** The state the user's changes are written back to; null writes nothing back. */
    val target: InternalFrameState?
}

/**
 * Plain bounds, declared one way: neither iconified nor maximized, and nothing written back.
 */
internal class PlacedFrameState(override val bounds: Rectangle) : FrameState {
    /**
     * A placed frame is never iconified or maximized by its declaration.
     */
    override val iconified: Boolean get() = false
    override val maximized: Boolean get() = false
    override val target: InternalFrameState? get() = null
}

/**
 * Declares what [target] holds and writes the user's changes back to it. The getters read snapshot
 * state, so the frame recomposes when the state changes.
 */
internal class HoistedFrameState(override val target: InternalFrameState) : FrameState {
    /**
     * Each getter reads the target on every call, so the values are never a snapshot taken at
     * construction.
     */
    override val bounds: Rectangle get() = target.bounds
    override val iconified: Boolean get() = target.iconified
    override val maximized: Boolean get() = target.maximized
}
