package org.jetbrains.compose.swing.node

import java.util.Collections
import java.util.IdentityHashMap

/**
 * Batches hosts by identity so each is checked once per event-thread turn, even if its equals says
 * otherwise.
 */
internal class DeferredRegionCheck(private val check: (SwingNodeHolder<*>) -> Unit) {
    private val hosts: MutableSet<SwingNodeHolder<*>> =
        Collections.newSetFromMap(IdentityHashMap())

    private val turn = DeferredCheck {
        // Copied and cleared first, so hosts queued during the checks wait for the next turn.
        val pending = hosts.toList()
        hosts.clear()
        pending.forEach(check)
    }

    /** Queues [host] for the next check. */
    fun hold(host: SwingNodeHolder<*>) {
        hosts += host
    }

    /** Schedules one check on the Swing event thread when hosts are queued. */
    fun schedule() {
        // No run is queued when nothing is held.
        if (hosts.isEmpty()) return
        turn.schedule()
    }
}
