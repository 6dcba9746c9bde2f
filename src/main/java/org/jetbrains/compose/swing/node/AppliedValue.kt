package org.jetbrains.compose.swing.node

import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.runtime.annotation.RememberInComposition
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import java.awt.Component
import org.jetbrains.compose.swing.core.reportCallerFailure

/**
 * An echo suppressor over a single state source: one observed mirror plus the [AppliedWrite]
 * guard that writes through it are gated by.
 *
 * A write made while applying a new value reports no change back, and observed edits count only
 * when no apply is in flight.
 */
class AppliedValue<V> @RememberInComposition constructor(initial: V) : State<V> {
    /**
     * Backed by snapshot state so composition reading value recomposes when the mirror changes.
     */
    private var observedValue by mutableStateOf(initial)
    private val appliedWrite = AppliedWrite()

    override val value: V
        get() = observedValue

    /** Records [published] as the observed source value; true when it moved and writing is not in flight. */
    fun observed(published: V): Boolean {
        val moved = published != observedValue
        // The mirror is updated even during an apply, so a later observation compares against the
        // latest published value.
        observedValue = published
        return moved && !isWriting()
    }

    /** See [AppliedWrite.isWriting]: gate listener logic to user edits only. */
    fun isWriting(): Boolean = appliedWrite.isWriting

    /** See [AppliedWrite.write]: run component writes through the guard. */
    fun write(action: () -> Unit) = appliedWrite.write(action)

    /**
     * Equality-guarded write plus read-back. Writes [declared] only when [read] disagrees, then
     * reads back: the settled value is what a reading sees and decides the mirror.
     * A settled value that differs from [declared] is reported via [onSettled]; failures thrown
     * there are reported instead of propagated.
     */
    fun settle(declared: V, read: () -> V, write: (V) -> Unit, onSettled: (V) -> Unit = {}) {
        // Skipping the write when values already agree avoids a redundant component write and any
        // listener echo it would cause.
        if (read() != declared) this.write { write(declared) }
        // Read back after writing because the component may adjust the value; the mirror takes
        // whatever it actually holds.
        val settled = read()
        observedValue = settled
        if (settled != declared) {
            try {
                // Called only when the component settled on something other than the declared
                // value, for example a clamped number.
                onSettled(settled)
            } catch (failure: Throwable) {
                failure.reportCallerFailure()
            }
        }
    }
}

/**
 * Remembers an [AppliedValue] starting at [initial].
 */
@Composable
public fun <V> rememberAppliedValue(initial: V): AppliedValue<V> = remember { AppliedValue(initial) }

/**
 * Declares [value] as the component property tracked by [applied].
 *
 * Binds a requested value to a Swing component property; a change to either the requested value or
 * the applied value re-runs the update, and settle reconciles the component through read and
 * write.
 *
 * @see rememberAppliedValue
 */
public inline fun <C : Component, V> SwingNodeUpdater<C>.declare(
    value: V,
    applied: AppliedValue<V>,
    crossinline read: C.() -> V,
    crossinline write: C.(V) -> Unit,
    crossinline onSettled: C.(V) -> Unit = { },
) {
    // Re-runs whenever either the requested value or the currently applied value changes
    set(value to applied.value) { _ ->
        applied.settle(
            declared = value,
            read = { read() },
            write = { write(it) },
            onSettled = { onSettled(it) }
        )
    }
}
