/*
 * Coalesces repeated schedule calls into one run of the check on the Swing event thread.
 */
package org.jetbrains.compose.swing.node

import javax.swing.SwingUtilities

class DeferredCheck(private val check: () -> Unit) {
    private var scheduled = false

    fun schedule() {
        if (scheduled) return
        scheduled = true
        SwingUtilities.invokeLater {
            // Cleared before the check runs, so the check can schedule itself again.
            scheduled = false
            check()
        }
    }
}
