package org.jetbrains.compose.swing.window

import java.awt.Point

/**
 * Last-applied geometry snapshot per tracked geometry property, used to tell a declared value
 * change (apply) apart from an AWT echo of it (ignore). Null = nothing to compare.
 */
class AppliedGeometry {
  /**
   * Each field stays null until a value has been applied, so the first AWT event is never treated
   * as an echo.
   */
  var position: WindowPosition? = null
  var width: Int? = null
  var height: Int? = null
  var extendedState: Int? = null

  /** Last-applied placement, as location read back from Swing. */
  var placement: Point? = null

  /** Placement superseded by a declaration change before it was applied. */
  var supersededPlacement: Point? = null

  /** Whether a superseded placement declaration has been re-asserted. */
  var placementReasserted: Boolean = false
}
