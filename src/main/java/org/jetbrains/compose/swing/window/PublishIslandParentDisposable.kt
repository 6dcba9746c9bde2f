package org.jetbrains.compose.swing.window

import androidx.compose.runtime.DisposableEffectResult
import javax.swing.JComponent
import org.jetbrains.compose.swing.core.setCompositionContext

/** DisposableEffect result that clears the composition context published on [host]. */
internal class PublishIslandParentDisposable(private val host: JComponent?) : DisposableEffectResult {
  /**
   * A null host means nothing was published, so there is nothing to clear.
   */
  override fun dispose() {
    host?.setCompositionContext(null)
  }
}
