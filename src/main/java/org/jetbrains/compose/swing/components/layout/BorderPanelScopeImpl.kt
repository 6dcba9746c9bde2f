/*
 * Implements BorderPanelScope as a stateless object. Each extension calls layoutConstraint on its
 * receiver modifier and passes the BorderLayout region name that matches the function.
 */
package org.jetbrains.compose.swing.components.layout

import java.awt.BorderLayout

import org.jetbrains.compose.swing.modifier.SwingModifier
import org.jetbrains.compose.swing.modifier.layout.layoutConstraint

internal object BorderPanelScopeImpl : BorderPanelScope {
    override fun SwingModifier.north(): SwingModifier =
        layoutConstraint(BorderLayout.NORTH)

    override fun SwingModifier.south(): SwingModifier =
        layoutConstraint(BorderLayout.SOUTH)

    override fun SwingModifier.east(): SwingModifier =
        layoutConstraint(BorderLayout.EAST)

    override fun SwingModifier.west(): SwingModifier =
        layoutConstraint(BorderLayout.WEST)

    override fun SwingModifier.center(): SwingModifier =
        layoutConstraint(BorderLayout.CENTER)

    /**
     * The page and line variants are relative to orientation. BorderLayout resolves them against
     * the container's ComponentOrientation, so lineStart is on the right and lineEnd on the left
     * in a right-to-left layout, while north, south, east and west stay fixed.
     */
    override fun SwingModifier.pageStart(): SwingModifier =
        layoutConstraint(BorderLayout.PAGE_START)

    override fun SwingModifier.pageEnd(): SwingModifier =
        layoutConstraint(BorderLayout.PAGE_END)

    override fun SwingModifier.lineStart(): SwingModifier =
        layoutConstraint(BorderLayout.LINE_START)

    override fun SwingModifier.lineEnd(): SwingModifier =
        layoutConstraint(BorderLayout.LINE_END)
}
