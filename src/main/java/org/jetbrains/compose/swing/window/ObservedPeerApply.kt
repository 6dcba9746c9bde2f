package org.jetbrains.compose.swing.window

import androidx.compose.runtime.RememberObserver
import androidx.compose.runtime.snapshots.SnapshotStateObserver
import javax.swing.SwingUtilities

/**
 * Owns the snapshot observer for one peer-apply scope: the declaration is read inside
 * [SnapshotStateObserver.observeReads] scoped to itself, and a change of a state it read
 * schedules a reapply on the EDT via [SwingUtilities.invokeLater].
 */
internal class ObservedPeerApply : RememberObserver {
  /**
   * Change notifications are posted to the EDT, so reapply always runs on the Swing thread.
   */
  private val observer = SnapshotStateObserver { SwingUtilities.invokeLater(it) }
  /**
   * Kept in a field so every observeReads call passes the same callback instance for this scope.
   */
  private val reapplyOnChange: (ObservedPeerApply) -> Unit = { it.reapply() }
  private var declaration: (() -> Unit)? = null
  private var released = false

  /** Apply [declaration] now and again on every state change it reads, until this scope is forgotten. */
  fun applyAndObserve(declaration: () -> Unit) {
    this.declaration = declaration
    observe(declaration)
  }

  /**
   * Observing again records the states the declaration reads on this run, so newly read states
   * also trigger reapply.
   */
  private fun reapply() {
    // A reapply queued by a snapshot write may run after this scope was released.
    if (released) return
    declaration?.also { observe(it) }
  }

  private fun observe(declaration: () -> Unit) =
    observer.observeReads(this, reapplyOnChange, declaration)

  /**
   * Observation starts only once the scope is remembered; reads recorded before that schedule no
   * reapply.
   */
  override fun onRemembered() = observer.start()

  override fun onForgotten() {
    release()
  }

  override fun onAbandoned() {
    // An abandoned scope must release its observer too.
    release()
  }

  /**
   * Set before stopping, so a reapply already queued on the EDT does nothing.
   */
  private fun release() {
    released = true
    observer.stop()
    observer.clear()
  }
}
