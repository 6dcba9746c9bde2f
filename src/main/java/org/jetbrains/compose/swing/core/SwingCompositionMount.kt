package org.jetbrains.compose.swing.core

import androidx.compose.runtime.Applier
import androidx.compose.runtime.BroadcastFrameClock
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composition
import androidx.compose.runtime.CompositionContext
import androidx.compose.runtime.Recomposer
import androidx.compose.runtime.snapshots.Snapshot
import androidx.compose.runtime.snapshots.SnapshotStateObserver
import java.awt.Container
import java.util.concurrent.atomic.AtomicBoolean
import javax.swing.SwingUtilities
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.swing.Swing
import kotlinx.coroutines.withContext
import org.jetbrains.compose.swing.annotations.InternalSwingUiApi
import org.jetbrains.compose.swing.node.SwingApplier
import org.jetbrains.compose.swing.node.SwingNodeHolder

/**
 * One composition driven on the Swing event thread, with the observer its nodes record reads in.
 *
 * A [root] mount owns its [Recomposer]; a [nested] one is a child of a parent composition context
 * and shares its recomposer and locals. Create, set content and dispose on the event thread.
 */
@InternalSwingUiApi
class SwingCompositionMount private constructor(
    parent: CompositionContext?,
    applier: () -> Applier<*>,
    observed: Boolean,
) {
    /** The recomposer this mount owns; null for a nested mount. */
    private val recomposer: Recomposer? = if (parent == null) startRecomposer() else null

    /**
     * The observer handed to this mount's nodes; null for an unobserved mount, whose nodes then see
     * no owner observer.
     */
    private val observer: SnapshotStateObserver? =
        if (observed) SnapshotStateObserver(::runOnEventThread).apply { start() } else null

    /**
     * The applier factory runs once, here. A null parent is exactly the case in which a recomposer
     * was started, so the assertion holds.
     */
    private val composition: Composition = Composition(
        // A SwingApplier stamps the observer on each node it places.
        applier().also { (it as? SwingApplier)?.ownerObserver = observer },
        parent ?: recomposer!!,
    )

    /** Composes [content] into this mount, replacing any content set before. */
    fun setContent(content: @Composable () -> Unit) {
        // Calling this again swaps the content lambda of the same composition; nodes already
        // placed are updated, not rebuilt.
        composition.setContent(content)
    }

    /** Disposes the composition, stops the observer and, for a root mount, its recomposer. */
    fun dispose() {
        // The composition goes first, so its nodes leave while the observer they were stamped with
        // and the recomposer driving them still run.
        composition.dispose()
        observer?.stop()
        // Stopping ends notifications; clearing drops every recorded read, so no scope stays
        // referenced from here.
        observer?.clear()
        recomposer?.cancel()
    }

    /**
     * Waits until this mount's recomposer has no pending work and the event thread has run what was
     * queued meanwhile; a nested mount waits for the event thread only.
     */
    internal suspend fun awaitIdle() {
        // Repeats because events run on the second event-thread hop may write state and hand the
        // recomposer new work.
        do {
            // State written outside a snapshot reaches the recomposer once the notification is sent.
            withContext(Dispatchers.Swing) { Snapshot.sendApplyNotifications() }
            recomposer?.awaitIdle()
            // Dispatched behind everything queued on the event thread, so those events have run.
            withContext(Dispatchers.Swing) { }
        } while (recomposer?.hasPendingWork == true)
    }

    companion object {
        /**
         * A mount with its own [Recomposer] on the Swing event thread and a frame clock, composing
         * into [container] through a [SwingApplier].
         */
        fun root(container: Container): SwingCompositionMount =
            SwingCompositionMount(null, { SwingApplier(SwingNodeHolder(container)) }, true)

        /**
         * A mount composed as a child of [parent], with its own observer: a [SwingApplier] built by
         * [applier] stamps it on the nodes it attaches.
         */
        fun nested(parent: CompositionContext, applier: () -> Applier<*>): SwingCompositionMount =
            SwingCompositionMount(parent, applier, true)

        /** A mount composed as a child of [parent] that owns no observer, as menus are. */
        fun nestedUnobserved(parent: CompositionContext, applier: () -> Applier<*>): SwingCompositionMount =
            SwingCompositionMount(parent, applier, false)
    }
}

/**
 * A recomposer running on the Swing event thread, with a frame clock that sends a frame on the next
 * event-thread turn once anything awaits one.
 */
private fun startRecomposer(): Recomposer {
    // Registered before the recomposer exists, so writes made outside a snapshot already reach it.
    GlobalSnapshotApply.ensureStarted()
    // Lateinit because the callback refers to the clock it is passed to.
    lateinit var clock: BroadcastFrameClock
    // The callback fires when a first awaiter arrives; invokeLater sends the frame on a later turn
    // rather than inside that awaiting call.
    clock = BroadcastFrameClock { SwingUtilities.invokeLater { clock.sendFrame(System.nanoTime()) } }
    val context = Dispatchers.Swing + clock
    val recomposer = Recomposer(context)
    // Undispatched, so the loop runs on the calling thread up to its first suspension and is live
    // before the mount is returned.
    CoroutineScope(context).launch(start = CoroutineStart.UNDISPATCHED) { recomposer.runRecomposeAndApplyChanges() }
    return recomposer
}

/** Runs [task] on the Swing event thread: at once when already there. */
private fun runOnEventThread(task: () -> Unit) {
    // On the event thread the task runs before this returns; from any other thread it waits for a
    // later turn.
    if (SwingUtilities.isEventDispatchThread()) task() else SwingUtilities.invokeLater(task)
}

/**
 * Sends snapshot apply notifications for state written outside any snapshot (from listeners and
 * plain code), so recomposers and observers see those writes. Registered once, by the first root
 * mount.
 */
private object GlobalSnapshotApply {
    /** Set while a notification is queued, so a burst of writes sends one. */
    private val scheduled = AtomicBoolean(false)

    /**
     * The lazy delegate registers on first access only, and its default mode is synchronized, so
     * concurrent first roots still register once.
     */
    private val registration by lazy {
        Snapshot.registerGlobalWriteObserver {
            // Writes may come from any thread; the notification is sent on the event thread.
            if (scheduled.compareAndSet(false, true)) {
                SwingUtilities.invokeLater {
                    // Cleared before sending, so a write made while notifications go out schedules
                    // another send instead of being dropped.
                    scheduled.set(false)
                    Snapshot.sendApplyNotifications()
                }
            }
        }
    }

    fun ensureStarted() {
        registration
    }
}
