/*
 * Installs an optional release callback on a tool bar holder, wrapped together with that holder in
 * ToolBarReleaseBlock.
 */
package org.jetbrains.compose.swing.components.layout

import javax.swing.JToolBar

import org.jetbrains.compose.swing.node.SwingNodeHolder

internal object ToolBarSwingNodeRelease :
    Function2<SwingNodeHolder<JToolBar>, ((JToolBar) -> Unit)?, Unit> {
    override fun invoke(
        holder: SwingNodeHolder<JToolBar>,
        release: ((JToolBar) -> Unit)?
    ) {
        // A null release clears any previously set releaseBlock.
        holder.releaseBlock = release?.let { releaseBlock ->
            ToolBarReleaseBlock(releaseBlock, holder)
        }
    }
}
