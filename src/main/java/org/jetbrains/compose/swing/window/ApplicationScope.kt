package org.jetbrains.compose.swing.window

import androidx.compose.runtime.Stable

/**
 * The scope exposed to an application's `content` block. Use it to react to lifecycle requests
 * — currently only [exitApplication].
 */
@Stable
interface ApplicationScope {
  /** Requests that the application exits. */
  public fun exitApplication()
}
