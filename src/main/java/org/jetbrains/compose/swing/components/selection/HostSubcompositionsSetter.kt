/*
 * Singleton function object that passes a composition context, possibly null, to a table holder's
 * hostSubcompositions.
 */
package org.jetbrains.compose.swing.components.selection

import androidx.compose.runtime.CompositionContext

import javax.swing.JTable

import org.jetbrains.compose.swing.node.SwingNodeHolder

internal object HostSubcompositionsSetter : (SwingNodeHolder<out JTable>, CompositionContext?) -> Unit by { holder, context -> holder.hostSubcompositions(context) }
