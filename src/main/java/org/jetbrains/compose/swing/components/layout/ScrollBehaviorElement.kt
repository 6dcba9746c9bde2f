package org.jetbrains.compose.swing.components.layout

import java.awt.Component

import org.jetbrains.compose.swing.modifier.SwingModifier

/**
 * The scroll-behavior modifier element: declares [behavior] on the component it is applied to,
 * inside [region]. Keyed by [region] identity so equal behaviors on the same viewport reuse the
 * node. `internal` — applied exclusively through [ScrollPaneScope.viewport].
 */
@PublishedApi
internal class ScrollBehaviorElement(
    private val region: ViewportRegion,
    private val behavior: ScrollBehavior,
) : SwingModifier.NodeElement<Component, ScrollBehaviorNode>() {

    override val targetType: Class<Component> = Component::class.java
    override val key: Any = region

    override fun create(): ScrollBehaviorNode = ScrollBehaviorNode(region)

    /**
     * Runs on create and whenever the element changes, so the region always holds the latest
     * behavior.
     */
    override fun update(node: ScrollBehaviorNode) = node.apply(behavior)

    /**
     * Regions are compared with === so two distinct viewports never share a node, even if their
     * behaviors are equal.
     */
    override fun equals(other: Any?): Boolean =
        other is ScrollBehaviorElement && region === other.region && behavior == other.behavior

    /**
     * Matches equals: region by identity, behavior by value, so elements that compare equal hash
     * equal.
     */
    override fun hashCode(): Int = 31 * System.identityHashCode(region) + behavior.hashCode()
}
