package org.jetbrains.compose.swing.window

import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.DisposableEffectResult
import androidx.compose.runtime.rememberCompositionContext
import javax.swing.JComponent
import org.jetbrains.compose.swing.core.setCompositionContext

/**
 * While composed, publishes the composition context of this point on [host], so islands composed
 * under [host] from outside any composition find their parent; a null host publishes nothing.
 */
@Composable
internal fun PublishIslandParent(host: JComponent?) {
  val context = rememberCompositionContext()
  DisposableEffect(host, context) {
    host?.setCompositionContext(context)
    PublishIslandParentDisposable(host)
  }
}

/** DisposableEffect result that clears the composition context published on [host]. */
internal class PublishIslandParentDisposable(private val host: JComponent?) : DisposableEffectResult {
  /**
   * A null host means nothing was published, so there is nothing to clear.
   */
  override fun dispose() {
    host?.setCompositionContext(null)
  }
}
