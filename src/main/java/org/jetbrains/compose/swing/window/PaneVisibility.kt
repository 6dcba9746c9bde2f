package org.jetbrains.compose.swing.window

import java.awt.Component

/** A pane to install together with the visibility it is installed with. */
internal data class PaneVisibility(val component: Component, val visible: Boolean)
