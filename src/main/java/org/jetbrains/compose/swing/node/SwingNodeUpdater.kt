package org.jetbrains.compose.swing.node

import androidx.compose.runtime.Updater
import androidx.compose.runtime.snapshots.SnapshotStateObserver
import java.awt.Component

/**
 * The receiver of a node's `update`: steps that write the component, which is `this` inside each
 * block.
 */
@JvmInline
value class SwingNodeUpdater<T : Component> @PublishedApi internal constructor(
    @PublishedApi internal val updater: Updater<SwingNodeHolder<T>>,
) {
    /** Runs [block] at creation and whenever [value] changes. */
    inline fun <V> set(value: V, crossinline block: T.(V) -> Unit) {
        // Runs through the updater, so equal consecutive values skip [block]; the value must
        // compare by equals.
        updater.set(value) { this.component.block(it) }
    }

    /** Runs [block] whenever [value] changes, but not at creation: the factory applied it then. */
    inline fun <V> update(value: V, crossinline block: T.(V) -> Unit) {
        updater.update(value) { this.component.block(it) }
    }

    /** Runs [block] on every update. */
    inline fun reconcile(crossinline block: T.() -> Unit) {
        updater.reconcile { this.component.block() }
    }

    /**
     * Hands [block] the component and its owner's observer on every update and whenever the observer
     * changes. It receives null only under an applier that owns no observer, such as a menu; reads
     * registered with the component as scope are cleared when the node leaves.
     */
    internal fun ownerObserver(block: (T, SnapshotStateObserver?) -> Unit) {
        updater.reconcile {
            // Replaced on every update, so a later observer change reaches the newest [block] and
            // not a stale one.
            observerSink = { block(this.component, it) }
            // The sink hears only later changes, so the current observer is handed over here as
            // well.
            block(this.component, ownerObserver)
        }
    }

    /**
     * The component itself: blocks written as `component.x = …` read it as the typed receiver and
     * not as [java.awt.Container]'s private field.
     */
    val T.component: T get() = this
}
