/*
 * Public layout API: each composable here hands its arguments, unchanged and in order, to the
 * same-named function on a matching Part object, and returns whatever that call returns. Callers
 * get defaults and constant annotations on the parameters, while all layout work happens in the
 * Part objects. State flows in two ways: through plain values re-passed on each recomposition, and
 * through callbacks, listeners or a ScrollState from rememberScrollState that is then passed to
 * ScrollPane or scrollStateBinding.
 */
package org.jetbrains.compose.swing.components.layout

import androidx.compose.runtime.Composable
import java.awt.Dimension
import java.beans.PropertyChangeListener
import javax.swing.border.Border
import javax.swing.event.ChangeListener
import org.jetbrains.compose.swing.constants.BoxAxis
import org.jetbrains.compose.swing.constants.FlowAlignment
import org.jetbrains.compose.swing.constants.HorizontalScrollbarPolicy
import org.jetbrains.compose.swing.constants.Orientation
import org.jetbrains.compose.swing.constants.SplitOrientation
import org.jetbrains.compose.swing.constants.TabLayoutPolicy
import org.jetbrains.compose.swing.constants.TabPlacement
import org.jetbrains.compose.swing.constants.VerticalScrollbarPolicy
import org.jetbrains.compose.swing.modifier.SwingModifier

/**
 * Both gaps default to 0, and content runs with a BorderPanelScope receiver.
 */
@Composable
public fun BorderPanel(
    modifier: SwingModifier = SwingModifier,
    hgap: Int = 0,
    vgap: Int = 0,
    content: @Composable BorderPanelScope.() -> Unit
): Unit = BorderPanelPart.BorderPanel(modifier, hgap, vgap, content)

/**
 * Uses a block body, unlike the expression-bodied wrappers, but still only delegates.
 */
@Composable
public fun RigidArea(width: Int, height: Int, modifier: SwingModifier = SwingModifier): Unit {
    BoxFillersPart.RigidArea(width, height, modifier)
}

@Composable
public fun Spacer(size: Int, modifier: SwingModifier = SwingModifier): Unit {
    BoxFillersPart.Spacer(size, modifier)
}

@Composable
public fun Strut(@Orientation orientation: Int, size: Int, modifier: SwingModifier = SwingModifier): Unit {
    BoxFillersPart.Strut(orientation, size, modifier)
}

/**
 * Unlike Strut, orientation is nullable, defaults to null and comes after modifier, so Glue()
 * passes (SwingModifier, null) through.
 */
@Composable
public fun Glue(
    modifier: SwingModifier = SwingModifier,
    @Orientation orientation: Int? = null
): Unit = BoxFillersPart.Glue(modifier, orientation)

/**
 * axis has no default even though modifier before it does, so callers must name it or give
 * modifier too; content may be null and is passed on as null.
 */
@Composable
public fun BoxPanel(
    modifier: SwingModifier = SwingModifier,
    @BoxAxis axis: Int,
    content: (@Composable () -> Unit)? = null
): Unit = BoxPanelPart.BoxPanel(modifier, axis, content)

/**
 * selectedCard is re-passed on every recomposition, so changing the string is how a caller
 * switches the shown card.
 */
@Composable
public fun CardPanel(
    selectedCard: String,
    modifier: SwingModifier = SwingModifier,
    hgap: Int = 0,
    vgap: Int = 0,
    content: @Composable CardPanelScope.() -> Unit
): Unit = CardPanelPart.CardPanel(selectedCard, modifier, hgap, vgap, content)

/**
 * A null verticalArrangement or horizontalAlignment is forwarded as null rather than replaced with
 * a default here.
 */
@Composable
public fun Column(
    modifier: SwingModifier = SwingModifier,
    verticalArrangement: Arrangement.Vertical? = null,
    horizontalAlignment: Alignment.Horizontal? = null,
    content: @Composable ColumnScope.() -> Unit
): Unit = ColumnPart.Column(modifier, verticalArrangement, horizontalAlignment, content)

/**
 * Unlike GridPanel, hgap and vgap have no defaults here, so every call must supply them.
 */
@Composable
public fun FlowPanel(
    modifier: SwingModifier = SwingModifier,
    @FlowAlignment alignment: Int,
    hgap: Int,
    vgap: Int,
    content: (@Composable () -> Unit)? = null
): Unit = FlowPanelPart.FlowPanel(modifier, alignment, hgap, vgap, content)

@Composable
public fun GridBagPanel(
    modifier: SwingModifier = SwingModifier,
    content: @Composable GridBagPanelScope.() -> Unit
): Unit = GridBagPanelPart.GridBagPanel(modifier, content)

/**
 * rows and cols are required and forwarded as given, for example GridPanel(rows = 2, cols = 3)
 * passes hgap 0 and vgap 0.
 */
@Composable
public fun GridPanel(
    modifier: SwingModifier = SwingModifier,
    rows: Int,
    cols: Int,
    hgap: Int = 0,
    vgap: Int = 0,
    content: (@Composable () -> Unit)? = null
): Unit = GridPanelPart.GridPanel(modifier, rows, cols, hgap, vgap, content)

/**
 * Mirrors Column with the axes swapped: a null arrangement or alignment is forwarded unchanged.
 */
@Composable
public fun Row(
    modifier: SwingModifier = SwingModifier,
    horizontalArrangement: Arrangement.Horizontal? = null,
    verticalAlignment: Alignment.Vertical? = null,
    content: @Composable RowScope.() -> Unit
): Unit = RowPart.Row(modifier, horizontalArrangement, verticalAlignment, content)

/**
 * state defaults to null and wheelScrollingEnabled to true, while both scrollbar policies must be
 * given.
 */
@Composable
public fun ScrollPane(
    modifier: SwingModifier = SwingModifier,
    state: ScrollState? = null,
    @VerticalScrollbarPolicy verticalScrollbar: Int,
    @HorizontalScrollbarPolicy horizontalScrollbar: Int,
    viewportBorder: Border? = null,
    wheelScrollingEnabled: Boolean = true,
    content: @Composable ScrollPaneScope.() -> Unit
): Unit = ScrollPanePart.ScrollPane(modifier, state, verticalScrollbar, horizontalScrollbar, viewportBorder, wheelScrollingEnabled, content)

/**
 * Composable, so it must be called inside a composition; x and y default to 0.
 */
@Composable
public fun rememberScrollState(x: Int = 0, y: Int = 0): ScrollState = ScrollStatePart.rememberScrollState(x, y)

/**
 * Not composable, so it can be used while building a modifier chain; the receiver becomes the
 * first argument, so SwingModifier.scrollStateBinding(s) calls
 * ScrollStatePart.scrollStateBinding(SwingModifier, s).
 */
public fun SwingModifier.scrollStateBinding(state: ScrollState): SwingModifier = ScrollStatePart.scrollStateBinding(this, state)

/**
 * Reports divider moves through an optional (Int) -> Unit callback; the nullable tuning values
 * default to null and are forwarded as null.
 */
@Composable
public fun SplitPane(
    modifier: SwingModifier = SwingModifier,
    @SplitOrientation orientation: Int,
    dividerLocation: Int,
    onDividerLocationChange: ((Int) -> Unit)? = null,
    resizeWeight: Double = 0.0,
    oneTouchExpandable: Boolean? = null,
    dividerSize: Int? = null,
    continuousLayout: Boolean? = null,
    content: @Composable SplitPaneScope.() -> Unit
): Unit = SplitPanePart.SplitPane(modifier, orientation, dividerLocation, onDividerLocationChange, resizeWeight, oneTouchExpandable, dividerSize, continuousLayout, content)

/**
 * Overload that takes a PropertyChangeListener as its leading required parameter instead of a
 * lambda callback; apart from that it has the same parameters as the lambda overload.
 */
@Composable
public fun SplitPane(
    dividerLocationListener: PropertyChangeListener,
    modifier: SwingModifier = SwingModifier,
    @SplitOrientation orientation: Int,
    dividerLocation: Int,
    resizeWeight: Double = 0.0,
    oneTouchExpandable: Boolean? = null,
    dividerSize: Int? = null,
    continuousLayout: Boolean? = null,
    content: @Composable SplitPaneScope.() -> Unit
): Unit = SplitPanePart.SplitPane(dividerLocationListener, modifier, orientation, dividerLocation, resizeWeight, oneTouchExpandable, dividerSize, continuousLayout, content)

/**
 * Only forwards all four arguments unchanged to SplitPanePart.settleOn; declared
 * and lookAndFeelAnswer may each be null.
 */
public fun <V> settleOn(
    declared: V?,
    lookAndFeelAnswer: V?,
    read: () -> V,
    write: (V) -> Unit
): Unit = SplitPanePart.settleOn(declared, lookAndFeelAnswer, read, write)

/**
 * selectedIndex comes from the caller and changes are reported through onSelectedIndexChange.
 */
@Composable
public fun TabbedPane(
    selectedIndex: Int,
    onSelectedIndexChange: (Int) -> Unit,
    modifier: SwingModifier = SwingModifier,
    @TabPlacement tabPlacement: Int,
    @TabLayoutPolicy tabLayoutPolicy: Int,
    content: @Composable TabbedPaneScope.() -> Unit
): Unit = TabbedPanePart.TabbedPane(selectedIndex, onSelectedIndexChange, modifier, tabPlacement, tabLayoutPolicy, content)

/**
 * Same as the overload above, but selection changes go to a javax.swing ChangeListener.
 */
@Composable
public fun TabbedPane(
    selectedIndex: Int,
    changeListener: ChangeListener,
    modifier: SwingModifier = SwingModifier,
    @TabPlacement tabPlacement: Int,
    @TabLayoutPolicy tabLayoutPolicy: Int,
    content: @Composable TabbedPaneScope.() -> Unit
): Unit = TabbedPanePart.TabbedPane(selectedIndex, changeListener, modifier, tabPlacement, tabLayoutPolicy, content)

/**
 * floatable defaults to true and floating to false; onFloatingChange and rollover default to null.
 */
@Composable
public fun ToolBar(
    modifier: SwingModifier = SwingModifier,
    @Orientation orientation: Int,
    floatable: Boolean = true,
    floating: Boolean = false,
    onFloatingChange: ((Boolean) -> Unit)? = null,
    rollover: Boolean? = null,
    content: (@Composable () -> Unit)? = null
): Unit = ToolBarPart.ToolBar(modifier, orientation, floatable, floating, onFloatingChange, rollover, content)

/**
 * A null size is forwarded unchanged.
 */
@Composable
public fun ToolBarSeparator(
    modifier: SwingModifier = SwingModifier,
    size: Dimension? = null
): Unit = ToolBarSeparatorPart.ToolBarSeparator(modifier, size)
