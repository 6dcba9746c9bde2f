package org.jetbrains.compose.swing.components.layout

// The parts LayoutComponentsKt.kt forwards to: one receiver object per part, each part function
// an internal extension on it, so the public facade and its parts don't clash by name.

internal object BorderPanelPart
/**
 * These objects hold no state. They only give each part's functions a distinct receiver.
 */
internal object BoxFillersPart
internal object BoxPanelPart
internal object CardPanelPart
internal object ColumnPart
internal object FlowPanelPart
internal object GridBagPanelPart
internal object GridPanelPart
internal object RowPart
internal object ScrollPanePart
internal object ScrollStatePart
internal object SplitPanePart
internal object TabbedPanePart
internal object ToolBarPart
internal object ToolBarSeparatorPart
