/*
 * Holds the closable, resizable, maximizable and iconifiable flags for an internal frame, each
 * false by default.
 */
package org.jetbrains.compose.swing.components.desktop

public class InternalFrameControls(
    public val closable: Boolean = false,
    public val resizable: Boolean = false,
    public val maximizable: Boolean = false,
    public val iconifiable: Boolean = false,
)
