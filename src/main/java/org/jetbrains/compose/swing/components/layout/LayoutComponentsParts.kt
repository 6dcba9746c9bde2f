package org.jetbrains.compose.swing.components.layout

// The parts LayoutComponentsKt.kt forwards to: one receiver object per part, each part function
// an internal extension on it, so the public facade and its parts don't clash by name.

@PublishedApi internal object LayoutComponentsKt__BorderPanelKt
@PublishedApi internal object LayoutComponentsKt__BoxFillersKt
@PublishedApi internal object LayoutComponentsKt__BoxPanelKt
@PublishedApi internal object LayoutComponentsKt__CardPanelKt
@PublishedApi internal object LayoutComponentsKt__ColumnKt
@PublishedApi internal object LayoutComponentsKt__FlowPanelKt
@PublishedApi internal object LayoutComponentsKt__GridBagPanelKt
@PublishedApi internal object LayoutComponentsKt__GridPanelKt
@PublishedApi internal object LayoutComponentsKt__RowKt
@PublishedApi internal object LayoutComponentsKt__ScrollPaneKt
@PublishedApi internal object LayoutComponentsKt__ScrollStateKt
@PublishedApi internal object LayoutComponentsKt__SplitPaneKt
@PublishedApi internal object LayoutComponentsKt__TabbedPaneKt
@PublishedApi internal object LayoutComponentsKt__ToolBarKt
@PublishedApi internal object LayoutComponentsKt__ToolBarSeparatorKt
