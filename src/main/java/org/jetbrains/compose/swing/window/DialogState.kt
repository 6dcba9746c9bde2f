package org.jetbrains.compose.swing.window

import androidx.compose.runtime.Stable
import androidx.compose.runtime.annotation.RememberInComposition
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import java.awt.Dimension

/**
 * State holder for a dialog's `position` and `size`; a null size maps to 0 x 0. Open so that
 * [WindowState] declares the same geometry and adds a frame's extended state.
 */
@Stable
open class DialogState @RememberInComposition constructor(position: WindowPosition = WindowPosition.PlatformDefault, size: Dimension? = null) {
  var position: WindowPosition by mutableStateOf(position)
  /**
   * A null size gives 0 here; for example, a 640 x 480 size gives width 640 and height 480.
   */
  var width: Int by mutableIntStateOf(size?.width ?: 0)
  var height: Int by mutableIntStateOf(size?.height ?: 0)

  /**
   * Each get builds a new Dimension, so mutating it does not change the state; assign a value
   * instead.
   */
  var size: Dimension
    get() = Dimension(width, height)
    set(value) { width = value.width; height = value.height }
}
