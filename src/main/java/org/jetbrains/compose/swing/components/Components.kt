package org.jetbrains.compose.swing.components

import androidx.compose.runtime.Composable
import java.awt.Graphics2D
import java.awt.Image
import java.awt.event.ActionListener
import java.util.Calendar
import java.util.Date
import javax.swing.BoundedRangeModel
import javax.swing.ComboBoxModel
import javax.swing.KeyStroke
import javax.swing.SpinnerModel
import javax.swing.SwingConstants.HORIZONTAL
import javax.swing.event.ChangeListener
import org.jetbrains.compose.swing.components.selection.ListItemScope
import org.jetbrains.compose.swing.constants.CalendarField
import org.jetbrains.compose.swing.constants.Orientation
import org.jetbrains.compose.swing.modifier.SwingModifier

/**
 * Customized drawing of arbitrary graphic shapes using provided graphics context.
 *
 * @param modifier Modifier for the component.
 * @param onDraw The drawing logic.
 */
@Composable
public inline fun Canvas(modifier: SwingModifier = SwingModifier, noinline onDraw: Graphics2D.(width: Int, height: Int) -> Unit): Unit =
    ComponentsNode.Canvas(modifier = modifier, onDraw = onDraw)

/**
 * Checkbox menu Item that can be selected or deselected. If it is selected, the menu item typically appears
 * with a checkmark next to it. Otherwise, the menu item appears with no checkmark.
 *
 * @param text The text of the menu item.
 * @param checked State of the check box. Used to set check box state.
 * @param onCheckedChange Called passes back the new state when user wants to change the state.
 * @param modifier Modifier for the component.
 * @param accelerator Performs an action bound to this key stroke.
 **/
@Composable
public inline fun CheckBoxMenuItem(
    text: String,
    checked: Boolean,
    noinline onCheckedChange: (Boolean) -> Unit,
    modifier: SwingModifier = SwingModifier,
    accelerator: KeyStroke? = null
): Unit =
    ComponentsNode.CheckBoxMenuItem(text = text, checked = checked, onCheckedChange = onCheckedChange, modifier = modifier, accelerator = accelerator)

/**
 * Checkbox menu Item that can be selected or deselected. If it is selected, the menu item typically appears
 * with a checkmark next to it. Otherwise, the menu item appears with no checkmark.
 *
 * @param text The text of the menu item.
 * @param checked State of the check box. Used to set check box state.
 * @param actionListener An action listener.
 * @param modifier Modifier for the component.
 * @param accelerator Performs an action bound to this key stroke.
 **/
@Composable
public inline fun CheckBoxMenuItem(
    text: String,
    checked: Boolean,
    actionListener: ActionListener,
    modifier: SwingModifier = SwingModifier,
    accelerator: KeyStroke? = null
): Unit =
    ComponentsNode.CheckBoxMenuItem(text = text, checked = checked, actionListener = actionListener, modifier = modifier, accelerator = accelerator)

/**
 * Combo Box is a combination of a button or editable field and a drop-down list. A user can select a value from
 * the drop-down list, which appears at the user's request. If you make the combo box editable, then the combo
 * box includes an editable field into which the user can type a value.
 *
 * @param items A list of combo options.
 * @param selectedItem Initial selected item.
 * @param onSelectionChange Called when the user changes the combo selection.
 * @param modifier Modifier for the component.
 * @param editable Whether the combo box is editable or not.
 * @param onValueCommit Called when the user changes the text by typing or when Combo Box loses focus or user presses [Enter].
 * @param maximumRowCount The maximum number of rows the popup drop-down menu should have.
 *  If the number of items exceeds this maximum, then a scrollbar will be shown.
 * @param itemContent An optional renderer for combo options.
 */
@Composable
public inline fun <T> ComboBox(
    items: List<T>,
    selectedItem: T?,
    noinline onSelectionChange: (T?) -> Unit,
    modifier: SwingModifier = SwingModifier,
    editable: Boolean = false,
    noinline onValueCommit: ((String) -> Unit)? = null,
    maximumRowCount: Int = 8,
    noinline itemContent: (@Composable ListItemScope.(T) -> Unit)?
): Unit =
    ComponentsNode.ComboBox(items = items, selectedItem = selectedItem, onSelectionChange = onSelectionChange, modifier = modifier, editable = editable, onValueCommit = onValueCommit, maximumRowCount = maximumRowCount, itemContent = itemContent)

/**
 * Combo Box is a combination of a button or editable field and a drop-down list. A user can select a value from
 * the drop-down list, which appears at the user's request. If you make the combo box editable, then the combo
 * box includes an editable field into which the user can type a value.
 *
 * @param items A list of combo options.
 * @param selectedItem Initial selected item.
 * @param actionListener An action listener.
 * @param modifier Modifier for the component.
 * @param editable Whether the combo box is editable or not.
 * @param maximumRowCount The maximum number of rows the popup drop-down menu should have.
 *  If the number of items exceeds this maximum, then a scrollbar will be shown.
 * @param itemContent An optional renderer for combo options.
 */
@Composable
public inline fun <T> ComboBox(
    items: List<T>,
    selectedItem: T?,
    actionListener: ActionListener,
    modifier: SwingModifier = SwingModifier,
    editable: Boolean = false,
    maximumRowCount: Int = 8,
    noinline itemContent: (@Composable ListItemScope.(T) -> Unit)?
): Unit =
    ComponentsNode.ComboBox(items = items, selectedItem = selectedItem, actionListener = actionListener, modifier = modifier, editable = editable, maximumRowCount = maximumRowCount, itemContent = itemContent)

/**
 * Combo Box is a combination of a button or editable field and a drop-down list. A user can select a value from
 * the drop-down list, which appears at the user's request. If you make the combo box editable, then the combo
 * box includes an editable field into which the user can type a value.
 *
 * @param model A list of combo options as ComboBoxModel object.
 * @param modifier Modifier for the component.
 * @param onSelectionChange Called when the user changes the combo selection.
 * @param editable Whether the combo box is editable or not.
 * @param onValueCommit Called when the user changes the text by typing or when Combo Box loses focus or user presses [Enter].
 * @param maximumRowCount The maximum number of rows the popup drop-down menu should have.
 *  If the number of items exceeds this maximum, then a scrollbar will be shown.
 * @param itemContent An optional renderer for combo options.
 */
@Composable
public inline fun <T> ComboBox(
    model: ComboBoxModel<T>,
    modifier: SwingModifier = SwingModifier,
    noinline onSelectionChange: ((Int) -> Unit)? = null,
    editable: Boolean = false,
    noinline onValueCommit: ((String) -> Unit)? = null,
    maximumRowCount: Int = 8,
    noinline itemContent: (@Composable ListItemScope.(T) -> Unit)?
): Unit =
    ComponentsNode.ComboBox(model = model, modifier = modifier, onSelectionChange = onSelectionChange, editable = editable, onValueCommit = onValueCommit, maximumRowCount = maximumRowCount, itemContent = itemContent)

/**
 * Combo Box is a combination of a button or editable field and a drop-down list. A user can select a value from
 * the drop-down list, which appears at the user's request. If you make the combo box editable, then the combo
 * box includes an editable field into which the user can type a value.
 *
 * @param model A list of combo options as ComboBoxModel object.
 * @param actionListener An action listener.
 * @param modifier Modifier for the component.
 * @param editable Whether the combo box is editable or not.
 * @param maximumRowCount The maximum number of rows the popup drop-down menu should have.
 *  If the number of items exceeds this maximum, then a scrollbar will be shown.
 * @param itemContent An optional renderer for combo options.
 */
@Composable
public inline fun <T> ComboBox(
    model: ComboBoxModel<T>,
    actionListener: ActionListener,
    modifier: SwingModifier = SwingModifier,
    editable: Boolean = false,
    maximumRowCount: Int = 8,
    noinline itemContent: (@Composable ListItemScope.(T) -> Unit)?
): Unit =
    ComponentsNode.ComboBox(model = model, actionListener = actionListener, modifier = modifier, editable = editable, maximumRowCount = maximumRowCount, itemContent = itemContent)

/**
 * A Label is an area where arbitrary text or icon can be displayed.
 *
 * @param text The text of the label.
 * @param modifier Modifier for the component.
 */
@Composable
public inline fun Label(
    text: String,
    modifier: SwingModifier = SwingModifier
): Unit =
    ComponentsNode.Label(text = text, modifier = modifier)

/**
 * An item of the menu.
 *
 * @param text The text of the menu item.
 * @param onClick The callback to be invoked when this menu item is selected.
 * @param modifier Modifier for the component.
 * @param accelerator Performs an action bound to this key stroke.
 */
@Composable
public inline fun MenuItem(
    text: String,
    noinline onClick: () -> Unit,
    modifier: SwingModifier = SwingModifier,
    accelerator: KeyStroke? = null
): Unit =
    ComponentsNode.MenuItem(text = text, onClick = onClick, modifier = modifier, accelerator = accelerator)

/**
 * An item of the menu.
 *
 * @param text The text of the menu item.
 * @param actionListener The action listener to be invoked when this menu item is selected.
 * @param modifier Modifier for the component.
 * @param accelerator Performs an action bound to this key stroke.
 */
@Composable
public inline fun MenuItem(
    text: String,
    actionListener: ActionListener,
    modifier: SwingModifier = SwingModifier,
    accelerator: KeyStroke? = null
): Unit =
    ComponentsNode.MenuItem(text = text, actionListener = actionListener, modifier = modifier, accelerator = accelerator)

/**
 * Creates a menu. The menu can be added to a menu bar or tray menu.
 *
 * @param text The text of the menu.
 * @param modifier Modifier for the component.
 * @param content The menu content.
 */
@Composable
public inline fun Menu(
    text: String,
    modifier: SwingModifier = SwingModifier,
    noinline content: (@Composable () -> Unit)?
): Unit =
    ComponentsNode.Menu(text = text, modifier = modifier, content = content)

/**
 * A separator between menu items.
 *
 * @param modifier Modifier for the component.
 */
@Composable
public inline fun MenuSeparator(
    modifier: SwingModifier = SwingModifier
): Unit =
    ComponentsNode.MenuSeparator(modifier = modifier)

/**
 * Progress Bar is a component that visually displays the progress of some task.
 *
 * @param value The current value being shown by the progress bar.
 * @param modifier Modifier for the component.
 * @param min Minimum value of the progress bar.
 * @param max Maximum value of the progress bar.
 * @param indeterminate If true the progress bar is in indeterminate mode.
 * @param orientation The progress bar's orientation — either JProgressBar::HORIZONTAL or JProgressBar::VERTICAL.
 * @param stringPainted If true, display a string on the progress bar.
 * @param string The value of the progress string. If it is null, and string painting is enabled, the progress string will be the percent complete.
 */
@Composable
public inline fun ProgressBar(
    value: Int,
    modifier: SwingModifier = SwingModifier,
    min: Int = 0,
    max: Int = 100,
    indeterminate: Boolean = false,
    @Orientation orientation: Int = HORIZONTAL,
    stringPainted: Boolean = false,
    string: String? = null
): Unit =
    ComponentsNode.ProgressBar(value = value, modifier = modifier, min = min, max = max, indeterminate = indeterminate, orientation = orientation, stringPainted = stringPainted, string = string)

/**
 * Progress Bar is a component that visually displays the progress of some task.
 *
 * @param model A BoundedRangeModel object which holds the progress value and maximum + minimum value of progress.
 * @param modifier Modifier for the component.
 * @param indeterminate If true the progress bar is in indeterminate mode.
 * @param orientation The progress bar's orientation — either JProgressBar::HORIZONTAL or JProgressBar::VERTICAL.
 * @param stringPainted If true, display a string on the progress bar.
 * @param string The value of the progress string. If it is null, and string painting is enabled, the progress string will be the percent complete.
 */
@Composable
public inline fun ProgressBar(
    model: BoundedRangeModel,
    modifier: SwingModifier = SwingModifier,
    indeterminate: Boolean = false,
    @Orientation orientation: Int = HORIZONTAL,
    stringPainted: Boolean = false,
    string: String? = null
): Unit =
    ComponentsNode.ProgressBar(model = model, modifier = modifier, indeterminate = indeterminate, orientation = orientation, stringPainted = stringPainted, string = string)

/**
 * Radio button menu group is used to manage the selection of radio button menu items.
 * In a group of radio button menu items, only one menu item at a time can be selected.
 *
 * @param selectedIndex The index of the selected radio button.
 * @param onSelectionChange Called when the user changes the selection.
 * @param content The content of the radio button menu group.
 */
@Composable
public inline fun RadioButtonMenuGroup(
    selectedIndex: Int,
    noinline onSelectionChange: (Int) -> Unit,
    noinline content: RadioButtonMenuGroupScope.() -> Unit
): Unit =
    ComponentsNode.RadioButtonMenuGroup(selectedIndex = selectedIndex, onSelectionChange = onSelectionChange, content = content)

/**
 * A radio button menu item. In a group of radio button menu items, only one menu item at a time can be selected.
 *
 * @param text The text of the menu item.
 * @param selected Sets the state of the radio button.
 * @param onSelectedChange Called when the user changes the selection.
 * @param modifier Modifier for the component.
 * @param accelerator Performs an action bound to this key stroke.
 */
@Composable
public inline fun RadioButtonMenuItem(
    text: String,
    selected: Boolean,
    noinline onSelectedChange: (Boolean) -> Unit,
    modifier: SwingModifier = SwingModifier,
    accelerator: KeyStroke? = null
): Unit =
    ComponentsNode.RadioButtonMenuItem(text = text, selected = selected, onSelectedChange = onSelectedChange, modifier = modifier, accelerator = accelerator)

/**
 * A radio button menu item. In a group of radio button menu items, only one menu item at a time can be selected.
 *
 * @param text The text of the menu item.
 * @param selected Sets the state of the radio button.
 * @param actionListener An action listener.
 * @param modifier Modifier for the component.
 * @param accelerator Performs an action bound to this key stroke.
 */
@Composable
public inline fun RadioButtonMenuItem(
    text: String,
    selected: Boolean,
    actionListener: ActionListener,
    modifier: SwingModifier = SwingModifier,
    accelerator: KeyStroke? = null
): Unit =
    ComponentsNode.RadioButtonMenuItem(text = text, selected = selected, actionListener = actionListener, modifier = modifier, accelerator = accelerator)

/**
 * A Separator displays a horizontal or vertical breaker between components.
 *
 * @param modifier Modifier for the component.
 * @param orientation The orientation of the separator.
 */
@Composable
public inline fun Separator(
    modifier: SwingModifier = SwingModifier,
    @Orientation orientation: Int = HORIZONTAL
): Unit =
    ComponentsNode.Separator(modifier = modifier, orientation = orientation)

/**
 * A Slider is a component that lets the user graphically select a value by sliding a knob within a bounded interval.
 * The slider can show both major tick marks and minor tick marks between them.
 * The spacing between the tick marks is controlled by the majorTickSpacing and minorTickSpacing properties.
 *
 * @param value The current value of the slider.
 * @param onValueChange Invoked when the slider's value changes.
 * @param modifier Modifier for the component.
 * @param onValueSettled Called when the user has finished changing the value of the slider.
 * @param min The minimum value of the slider.
 * @param max The maximum value of the slider.
 * @param orientation The orientation of the slider.
 * @param inverted Whether the slider is inverted or not.
 * @param majorTickSpacing The number of values to layout major ticks with.
 * @param minorTickSpacing The number of values to layout minor ticks with.
 * @param paintTicks Whether ticks should be painted or not.
 * @param paintLabels Whether labels should be painted or not.
 * @param labels The labels to be shown under the slider, keyed by value.
 * @param snapToTicks Whether the slider should snap to ticks or not.
 */
@Composable
public inline fun Slider(
    value: Int,
    noinline onValueChange: (Int) -> Unit,
    modifier: SwingModifier = SwingModifier,
    noinline onValueSettled: ((Int) -> Unit)? = null,
    min: Int = 0,
    max: Int = 100,
    @Orientation orientation: Int = HORIZONTAL,
    inverted: Boolean = false,
    majorTickSpacing: Int = 0,
    minorTickSpacing: Int = 0,
    paintTicks: Boolean = false,
    paintLabels: Boolean = false,
    labels: Map<Int, String>? = null,
    snapToTicks: Boolean = false
): Unit =
    ComponentsNode.Slider(value = value, onValueChange = onValueChange, modifier = modifier, onValueSettled = onValueSettled, min = min, max = max, orientation = orientation, inverted = inverted, majorTickSpacing = majorTickSpacing, minorTickSpacing = minorTickSpacing, paintTicks = paintTicks, paintLabels = paintLabels, labels = labels, snapToTicks = snapToTicks)

/**
 * A Slider is a component that lets the user graphically select a value by sliding a knob within a bounded interval.
 * The slider can show both major tick marks and minor tick marks between them.
 * The spacing between the tick marks is controlled by the majorTickSpacing and minorTickSpacing properties.
 *
 * @param value The current value of the slider.
 * @param changeListener An [ChangeListener] that the slider should launch.
 * @param modifier Modifier for the component.
 * @param min The minimum value of the slider.
 * @param max The maximum value of the slider.
 * @param orientation The orientation of the slider.
 * @param inverted Whether the slider is inverted or not.
 * @param majorTickSpacing The number of values to layout major ticks with.
 * @param minorTickSpacing The number of values to layout minor ticks with.
 * @param paintTicks Whether ticks should be painted or not.
 * @param paintLabels Whether labels should be painted or not.
 * @param labels The labels to be shown under the slider, keyed by value.
 * @param snapToTicks Whether the slider should snap to ticks or not.
 */
@Composable
public inline fun Slider(
    value: Int,
    changeListener: ChangeListener,
    modifier: SwingModifier = SwingModifier,
    min: Int = 0,
    max: Int = 100,
    @Orientation orientation: Int = HORIZONTAL,
    inverted: Boolean = false,
    majorTickSpacing: Int = 0,
    minorTickSpacing: Int = 0,
    paintTicks: Boolean = false,
    paintLabels: Boolean = false,
    labels: Map<Int, String>? = null,
    snapToTicks: Boolean = false
): Unit =
    ComponentsNode.Slider(value = value, changeListener = changeListener, modifier = modifier, min = min, max = max, orientation = orientation, inverted = inverted, majorTickSpacing = majorTickSpacing, minorTickSpacing = minorTickSpacing, paintTicks = paintTicks, paintLabels = paintLabels, labels = labels, snapToTicks = snapToTicks)

/**
 * A Slider is a component that lets the user graphically select a value by sliding a knob within a bounded interval.
 * The slider can show both major tick marks and minor tick marks between them.
 * The spacing between the tick marks is controlled by the majorTickSpacing and minorTickSpacing properties.
 *
 * @param model A BoundedRangeModel object which holds the progress value and maximum + minimum value of progress.
 * @param modifier Modifier for the component.
 * @param onValueChange Invoked when the slider's value changes.
 * @param onValueSettled Called when the user has finished changing the value of the slider.
 * @param orientation The orientation of the slider.
 * @param inverted Whether the slider is inverted or not.
 * @param majorTickSpacing The number of values to layout major ticks with.
 * @param minorTickSpacing The number of values to layout minor ticks with.
 * @param paintTicks Whether ticks should be painted or not.
 * @param paintLabels Whether labels should be painted or not.
 * @param labels The labels to be shown under the slider, keyed by value.
 * @param snapToTicks Whether the slider should snap to ticks or not.
 */
@Composable
public inline fun Slider(
    model: BoundedRangeModel,
    modifier: SwingModifier = SwingModifier,
    noinline onValueChange: ((Int) -> Unit)? = null,
    noinline onValueSettled: ((Int) -> Unit)? = null,
    @Orientation orientation: Int = HORIZONTAL,
    inverted: Boolean = false,
    majorTickSpacing: Int = 0,
    minorTickSpacing: Int = 0,
    paintTicks: Boolean = false,
    paintLabels: Boolean = false,
    labels: Map<Int, String>? = null,
    snapToTicks: Boolean = false
): Unit =
    ComponentsNode.Slider(model = model, modifier = modifier, onValueChange = onValueChange, onValueSettled = onValueSettled, orientation = orientation, inverted = inverted, majorTickSpacing = majorTickSpacing, minorTickSpacing = minorTickSpacing, paintTicks = paintTicks, paintLabels = paintLabels, labels = labels, snapToTicks = snapToTicks)

/**
 * A Slider is a component that lets the user graphically select a value by sliding a knob within a bounded interval.
 * The slider can show both major tick marks and minor tick marks between them.
 * The spacing between the tick marks is controlled by the majorTickSpacing and minorTickSpacing properties.
 *
 * @param model A BoundedRangeModel object which holds the progress value and maximum + minimum value of progress.
 * @param changeListener An [ChangeListener] that the slider should launch.
 * @param modifier Modifier for the component.
 * @param orientation The orientation of the slider.
 * @param inverted Whether the slider is inverted or not.
 * @param majorTickSpacing The number of values to layout major ticks with.
 * @param minorTickSpacing The number of values to layout minor ticks with.
 * @param paintTicks Whether ticks should be painted or not.
 * @param paintLabels Whether labels should be painted or not.
 * @param labels The labels to be shown under the slider, keyed by value.
 * @param snapToTicks Whether the slider should snap to ticks or not.
 */
@Composable
public inline fun Slider(
    model: BoundedRangeModel,
    changeListener: ChangeListener,
    modifier: SwingModifier = SwingModifier,
    @Orientation orientation: Int = HORIZONTAL,
    inverted: Boolean = false,
    majorTickSpacing: Int = 0,
    minorTickSpacing: Int = 0,
    paintTicks: Boolean = false,
    paintLabels: Boolean = false,
    labels: Map<Int, String>? = null,
    snapToTicks: Boolean = false
): Unit =
    ComponentsNode.Slider(model = model, changeListener = changeListener, modifier = modifier, orientation = orientation, inverted = inverted, majorTickSpacing = majorTickSpacing, minorTickSpacing = minorTickSpacing, paintTicks = paintTicks, paintLabels = paintLabels, labels = labels, snapToTicks = snapToTicks)

/**
 * A spinner is a single line input field that customizes an increment/decrement button. The user can browse
 * over a sorted sequence of values (such as numbers or dates) by pressing the buttons to change the current value of the spinner.
 *
 * @param value The current value of the spinner.
 * @param onValueChange Invoked when the spinner's value changes.
 * @param modifier Modifier for the component.
 * @param min The minimum value of the spinner.
 * @param max The maximum value of the spinner.
 * @param step The value to increment or decrement the spinner.
 * @param format The format of the displayed number.
 * @param editor A reference to a composable that is used to edit the number.
 */
@Composable
public inline fun Spinner(
    value: Number,
    noinline onValueChange: (Number) -> Unit,
    modifier: SwingModifier = SwingModifier,
    min: Number? = null,
    max: Number? = null,
    step: Number? = null,
    format: String? = null,
    noinline editor: (@Composable () -> Unit)? = null
): Unit =
    ComponentsNode.Spinner(value = value, onValueChange = onValueChange, modifier = modifier, min = min, max = max, step = step, format = format, editor = editor)

/**
 * A spinner is a single line input field that customizes an increment/decrement button. The user can browse
 * over a sorted sequence of values (such as numbers or dates) by pressing the buttons to change the current value of the spinner.
 *
 * @param value The current value of the spinner.
 * @param onValueChange Invoked when the spinner's value changes.
 * @param modifier Modifier for the component.
 * @param start The initial date of the spinner.
 * @param end The final date of the spinner.
 * @param calendarField The calendar field to increment or decrement.
 * @param format The format of the displayed date.
 * @param editor A reference to a composable that is used to edit the date.
 */
@Composable
public inline fun Spinner(
    value: Date,
    noinline onValueChange: (Date) -> Unit,
    modifier: SwingModifier = SwingModifier,
    start: Date? = null,
    end: Date? = null,
    @CalendarField calendarField: Int = Calendar.DATE,
    format: String? = null,
    noinline editor: (@Composable () -> Unit)? = null
): Unit =
    ComponentsNode.Spinner(value = value, onValueChange = onValueChange, modifier = modifier, start = start, end = end, calendarField = calendarField, format = format, editor = editor)

/**
 * A spinner is a single line input field that customizes an increment/decrement button. The user can browse
 * over a sorted sequence of values (such as numbers or dates) by pressing the buttons to change the current value of the spinner.
 *
 * @param items The list of values to spin over.
 * @param value The current value of the spinner.
 * @param onValueChange Invoked when the spinner's value changes.
 * @param modifier Modifier for the component.
 * @param editor A reference to a composable that is used to edit the list.
 */
@Composable
public inline fun <T> Spinner(
    items: List<T>,
    value: T?,
    noinline onValueChange: (T) -> Unit,
    modifier: SwingModifier = SwingModifier,
    noinline editor: (@Composable () -> Unit)? = null
): Unit =
    ComponentsNode.Spinner(items = items, value = value, onValueChange = onValueChange, modifier = modifier, editor = editor)

/**
 * A spinner is a single line input field that customizes an increment/decrement button. The user can browse
 * over a sorted sequence of values (such as numbers or dates) by pressing the buttons to change the current value of the spinner.
 *
 * @param model A spinner model.
 * @param changeListener An [ChangeListener] that the spinner should launch.
 * @param modifier Modifier for the component.
 * @param format The format of the displayed number.
 * @param editor A reference to a composable that is used to edit the number.
 */
@Composable
public inline fun Spinner(
    model: SpinnerModel,
    changeListener: ChangeListener,
    modifier: SwingModifier = SwingModifier,
    format: String? = null,
    noinline editor: (@Composable () -> Unit)? = null
): Unit =
    ComponentsNode.Spinner(model = model, changeListener = changeListener, modifier = modifier, format = format, editor = editor)

/**
 * An icon of system Tray.
 *
 * @param image The icon image.
 * @param onAction The action to be performed when the icon is clicked.
 * @param tooltip The tooltip text of the icon.
 * @param imageAutoSize Whether the image should be automatically resized to fit the tray icon size.
 * @param menu The menu of the icon.
 */
@Composable
public inline fun Tray(
    image: Image,
    noinline onAction: () -> Unit,
    tooltip: String? = null,
    imageAutoSize: Boolean = false,
    noinline menu: (@Composable () -> Unit)? = null
): Unit =
    ComponentsNode.Tray(image = image, onAction = onAction, tooltip = tooltip, imageAutoSize = imageAutoSize, menu = menu)
