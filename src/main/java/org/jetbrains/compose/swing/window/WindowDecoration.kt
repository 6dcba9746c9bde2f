package org.jetbrains.compose.swing.window

/**
 * Install/withdraw of one optional Swing decoration. [serve] installs [declared] every time it is
 * called; [withdraw] installs [displaced] again, but only if the decoration is being served.
 */
class WindowDecoration<T>(private val declared: T, private val displaced: T, private val effect: (T) -> Unit) {
  private var serving = false

  fun serve() {
    serving = true
    effect(declared)
  }

  fun withdraw() {
    // Without this guard, a withdraw with no serve before it would install displaced over a value
    // it never replaced.
    if (!serving) return
    serving = false
    effect(displaced)
  }
}
