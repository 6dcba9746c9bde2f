package org.jetbrains.compose.swing.modifier.interaction

import androidx.compose.runtime.Stable

import java.awt.Component

/**
 * Focuses whichever component was bound last.
 */
@Stable
class FocusRequester {

    private var target: Component? = null

    /**
     * Returns false while nothing is bound.
     */
    fun requestFocus(): Boolean =
        target?.requestFocusInWindow() ?: false

    internal fun bind(component: Component) {
        target = component
    }

    internal fun unbind(component: Component) {
        // Only clears if this component is still the bound one, so unbinding an old component
        // leaves a newer binding in place.
        if (target === component) target = null
    }

}
