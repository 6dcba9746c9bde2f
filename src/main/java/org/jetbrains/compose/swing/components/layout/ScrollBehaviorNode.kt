package org.jetbrains.compose.swing.components.layout

import java.awt.Component

import org.jetbrains.compose.swing.modifier.SwingModifier

/**
 * [ScrollBehaviorElement]'s node: asserts the wrapped component's behavior into the [region] and
 * retracts it when the modifier falls off ([onDetach]) so a stale declaration never lingers.
 */
internal class ScrollBehaviorNode(
    private val region: ViewportRegion,
) : SwingModifier.Node<Component>() {

    /** Declares [behavior], keyed by this component, into the region. */
    fun apply(behavior: ScrollBehavior) {
        // Keyed by component, so a repeat declaration for the same component replaces its earlier
        // behavior.
        region.declare(component, behavior)
    }

    /** Retracts the behavior when the component leaves the composition. */
    override fun onDetach() {
        // Clearing on detach keeps a removed component's behavior from lingering in the region.
        region.clear(component)
    }
}
