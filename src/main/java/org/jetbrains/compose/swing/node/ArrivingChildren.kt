package org.jetbrains.compose.swing.node

import java.util.Collections
import java.util.IdentityHashMap

/**
 * Ledger of announced inserts and relocated children awaiting attachment, compared by identity.
 */
internal class ArrivingChildren {
    /** Nodes announced via [announceInsert]. */
    private val announced: MutableSet<SwingNodeHolder<*>> =
        Collections.newSetFromMap(IdentityHashMap<SwingNodeHolder<*>, Boolean>())

    /** Relocated children not yet accounted for, paired with their host. */
    private val arrivals: MutableList<Pair<SwingNodeHolder<*>, SwingNodeHolder<*>>> = mutableListOf()

    /**
     * Live view of the pending list, not a snapshot; it empties when forget runs.
     */
    val relocated: List<Pair<SwingNodeHolder<*>, SwingNodeHolder<*>>> get() = arrivals

    /** Announces an insert of [node], unless it is already awaiting attachment. */
    fun announceInsert(node: SwingNodeHolder<*>) {
        // A relocated child already awaiting attachment is tracked by arrivals, so it is not also
        // counted as a fresh insert.
        if (!node.awaitingAttachment) announced.add(node)
    }

    /** Removes [node] from the announced inserts; returns true when it had been announced. */
    fun takeAnnouncedInsert(node: SwingNodeHolder<*>): Boolean = announced.remove(node)

    /** Marks [child] as awaiting attachment and records it as arriving under [host]. */
    fun recordRelocated(host: SwingNodeHolder<*>, child: SwingNodeHolder<*>) {
        child.awaitingAttachment = true
        arrivals.add(host to child)
    }

    /**
     * Clears every pending record and resets each relocated child's flag, so none stays marked as
     * awaiting attachment.
     */
    fun forget() {
        arrivals.forEach { (_, child) -> child.awaitingAttachment = false }
        arrivals.clear()
        announced.clear()
    }
}
