/*
 * Ignores the given node updater; invoking it changes nothing and returns Unit.
 */
package org.jetbrains.compose.swing.components

import org.jetbrains.compose.swing.node.SwingNodeUpdater

internal object SpinnerNodeUpdaterNoop : (SwingNodeUpdater<*>) -> Unit {
    override fun invoke(updater: SwingNodeUpdater<*>) = Unit
}
