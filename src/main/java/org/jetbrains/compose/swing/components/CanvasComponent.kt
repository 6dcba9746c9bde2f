package org.jetbrains.compose.swing.components

import androidx.compose.runtime.snapshots.SnapshotStateObserver
import java.awt.Graphics
import java.awt.Graphics2D
import javax.swing.JComponent

/**
 * The component behind [Canvas]: paints with [onDraw] and, given a [snapshotObserver], repaints
 * when a snapshot state read while painting changes.
 */
internal class CanvasComponent : JComponent() {
    /**
     * Gets the paint's graphics and the component's current width and height. The default paints
     * nothing.
     */
    var onDraw: (Graphics2D, Int, Int) -> Unit = { _, _, _ -> }

    /**
     * Null means reads are not observed, so a state change does not repaint by itself.
     */
    var snapshotObserver: SnapshotStateObserver? = null

    override fun paintComponent(g: Graphics) {
        // A copy, so a transform or color onDraw leaves behind does not reach the rest of the paint.
        val g2 = g.create() as Graphics2D
        try {
            val observer = snapshotObserver
            // The component itself is the scope, which is the scope the holder clears on reset.
            if (observer != null) {
                // repaint only queues a paint request, so a state change never paints inside its
                // own notification.
                observer.observeReads(this, { repaint() }) { onDraw(g2, width, height) }
            } else {
                onDraw(g2, width, height)
            }
        } finally {
            // Only the copy is disposed. The Graphics Swing passed in stays usable.
            g2.dispose()
        }
    }
}
