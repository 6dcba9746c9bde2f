package org.jetbrains.compose.swing.window

import androidx.compose.runtime.DisposableEffectResult
import java.awt.event.ComponentListener
import java.awt.event.WindowListener
import kotlinx.coroutines.DisposableHandle

/** Disposal of a composition-owned window: removes its extras and listeners, then the peer. */
internal class CompositionOwnedWindowDisposable(
  private val removeExtras: () -> Unit,
  private val handle: DisposableHandle,
  private val peer: java.awt.Window,
  private val geometryListener: ComponentListener,
  private val windowListener: WindowListener,
  private val disposePeer: () -> Unit,
) : DisposableEffectResult {
  /**
   * Extras go first, then the handle, then listeners, so no listener fires into released state
   * before the peer is disposed.
   */
  override fun dispose() {
    removeExtras()
    // Release the handle before the listeners and the peer.
    handle.dispose()
    peer.removeComponentListener(geometryListener)
    peer.removeWindowListener(windowListener)
    disposePeer()
  }
}
