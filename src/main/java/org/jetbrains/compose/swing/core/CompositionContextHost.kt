package org.jetbrains.compose.swing.core

import androidx.compose.runtime.CompositionContext
import java.awt.Component
import javax.swing.JComponent

/** Client property key of the composition context published by [setCompositionContext]. */
private val CompositionContextKey = Any()

/**
 * Publishes [context] as the parent under which subcompositions for this component (islands, cell
 * renderers, headers) are created; null clears it.
 */
fun JComponent.setCompositionContext(context: CompositionContext?) {
    // The key is a private object, so no other client property can collide with it.
    putClientProperty(CompositionContextKey, context)
}

/**
 * The composition context published on this component or the nearest ancestor that has one, or
 * null when none is.
 */
fun Component.findCompositionContext(): CompositionContext? {
    // The nearest publication wins; ancestors that are not JComponents, such as windows, are
    // passed over.
    var component: Component? = this
    while (component != null) {
        (component as? JComponent)?.getClientProperty(CompositionContextKey)?.let { return it as CompositionContext }
        component = component.parent
    }
    return null
}
