/*
 * Bound to one fixed tool bar, forwards each floating flag to applyFloating.
 */
package org.jetbrains.compose.swing.components.layout

import javax.swing.JToolBar

internal class ToolBarFloatingApplier(
    private val toolBar: JToolBar
) : Function1<Boolean, Unit> {
    override fun invoke(floating: Boolean) = applyFloating(toolBar, floating)
}
