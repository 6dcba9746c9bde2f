/*
 * Forwards a composition context, which may be null, to the holder's hostSubcompositions; the
 * object keeps no state, so one instance can serve any holder.
 */
package org.jetbrains.compose.swing.components

import androidx.compose.runtime.CompositionContext

import javax.swing.JSpinner

import org.jetbrains.compose.swing.node.SwingNodeHolder

internal object SpinnerSubcompositionHost : (SwingNodeHolder<out JSpinner>, CompositionContext?) -> Unit {
    override fun invoke(holder: SwingNodeHolder<out JSpinner>, composition: CompositionContext?) {
        holder.hostSubcompositions(composition)
    }
}
