package org.jetbrains.compose.swing.components.layout

import org.jetbrains.compose.swing.constants.ScrollPaneCorner
import org.jetbrains.compose.swing.modifier.SwingModifier

/**
 * The **explicit** structural-role declarations a `ScrollPane`'s content may apply on
 * components. Everything here is a per-component opt-in.
 */
@JvmDefaultWithoutCompatibility
interface ScrollPaneScope {

    /**
     * Declares the component as the **viewport view** — the child actually scrolled.
     *
     * @param unitIncrement Scroll-wheel step in pixels, or `null`.
     * @param blockIncrement Page step in pixels, or `null`.
     * @param tracksViewportWidth Whether the view is forced to viewport width, or `null`.
     * @param tracksViewportHeight Whether the view is forced to viewport height, or `null`.
     */
    fun SwingModifier.viewport(
        unitIncrement: Int? = null,
        blockIncrement: Int? = null,
        tracksViewportWidth: Boolean? = null,
        tracksViewportHeight: Boolean? = null,
    ): SwingModifier

    /** Declares the component as the viewport's row header. */
    fun SwingModifier.rowHeader(): SwingModifier

    /** Declares the component as the viewport's column header. */
    fun SwingModifier.columnHeader(): SwingModifier

    /**
     * Declares the component as one of the viewport corners. See [ScrollPaneCorner].
     */
    fun SwingModifier.corner(@ScrollPaneCorner corner: String): SwingModifier
}
