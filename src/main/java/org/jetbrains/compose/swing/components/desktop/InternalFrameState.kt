package org.jetbrains.compose.swing.components.desktop

import androidx.compose.runtime.Stable
import androidx.compose.runtime.annotation.RememberInComposition
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import java.awt.Rectangle

/**
 * State of an [InternalFrame][DesktopPaneScope.InternalFrame], including the
 * bounds, iconify and maximize state.
 *
 * All values are snapshot-based Compose `State`.
 */
@Stable
public class InternalFrameState @RememberInComposition public constructor(
    bounds: Rectangle,
    iconified: Boolean = false,
    maximized: Boolean = false,
) {
    /**
     * Each coordinate is its own int state, so a reader of x alone does not recompose when only
     * width changes.
     */
    public var x: Int by mutableIntStateOf(bounds.x)
    public var y: Int by mutableIntStateOf(bounds.y)
    public var width: Int by mutableIntStateOf(bounds.width)
    public var height: Int by mutableIntStateOf(bounds.height)

    /** The bounds of the frame, backed by [x], [y], [width] and [height]. */
    public var bounds: Rectangle
        get() = Rectangle(x, y, width, height)
        set(value) {
            // The four writes are separate, so a reader outside a snapshot may briefly see new x
            // with old y.
            x = value.x
            y = value.y
            width = value.width
            height = value.height
        }

    public var iconified: Boolean by mutableStateOf(iconified)

    public var maximized: Boolean by mutableStateOf(maximized)
}
