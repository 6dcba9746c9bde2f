package org.jetbrains.compose.swing.window

/** Concrete [ApplicationScope]; [exit] is the lambda invoked when the application exits. */
private class ApplicationScopeImpl(private val exit: () -> Unit) : ApplicationScope {
  /**
   * Delegates to the lambda given at construction; repeated calls invoke it each time.
   */
  override fun exitApplication() {
    exit()
  }
}
