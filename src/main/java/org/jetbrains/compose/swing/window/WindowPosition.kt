package org.jetbrains.compose.swing.window

import androidx.compose.runtime.Immutable

/**
 * Where a window or dialog is placed on the screen. Positions compare by value, so a declaration
 * that did not change is told apart from one that did.
 */
@Immutable
public sealed interface WindowPosition {
    /** The platform picks the place when the window is first shown. */
    public data object PlatformDefault : WindowPosition

    /** The window's top-left corner at [x], [y] in screen coordinates. */
    public data class Absolute(val x: Int, val y: Int) : WindowPosition
}
