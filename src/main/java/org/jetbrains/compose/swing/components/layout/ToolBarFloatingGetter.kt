/*
 * Reads, on each call, whether one fixed tool bar is currently floating.
 */
package org.jetbrains.compose.swing.components.layout

import javax.swing.JToolBar

internal class ToolBarFloatingGetter(
    private val toolBar: JToolBar
) : Function0<Boolean> {
    override fun invoke(): Boolean = toolBar.isFloating
}
