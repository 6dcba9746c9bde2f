package org.jetbrains.compose.swing.node

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import org.jetbrains.compose.swing.core.reportCallerFailure

/**
 * The suppression guard for writes a [SwingNodeHolder] applies to its underlying component.
 *
 * [write] brackets a synchronous component write while [isWriting] is true, so listener
 * callbacks can tell a write applied here from a user edit.
 */
class AppliedWrite {
    /**
     * A counter rather than a flag, so a nested write ending does not clear suppression for the
     * outer one.
     */
    private var writeDepth = 0

    /** Whether an apply into the component is in flight, i.e. any write bracketed by [write] is executing. */
    val isWriting: Boolean get() = writeDepth > 0

    /**
     * Runs [block] guarded by [isWriting]. Nested writes count too; throws inside [block] (a caller
     * failure) are reported and swallowed.
     */
    fun write(block: () -> Unit) {
        writeDepth++
        try {
            block()
        } catch (failure: Throwable) {
            // Failures are reported and swallowed, so the caller continues after a failing block.
            failure.reportCallerFailure()
        } finally {
            // Decrementing in finally keeps the depth balanced even when block throws.
            writeDepth--
        }
    }
}

/** An [AppliedWrite] remembered across recompositions. */
@Composable
fun rememberAppliedWrite(): AppliedWrite = remember { AppliedWrite() }
