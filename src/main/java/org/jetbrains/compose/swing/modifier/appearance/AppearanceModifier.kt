/*
 * Defines chainable SwingModifier extensions, each appending one element with then, so the calls
 * combine left to right into a single modifier. Most of them pass a getter and setter pair of an
 * AWT or Swing class to propertyElement. Alignment instead goes through MultiTargetProperty
 * tables, which map one property name onto the separate accessors of several component classes.
 * Borders are described as BorderSpec values wrapped in BorderElement, while tooltips, highlights,
 * test tags and client properties have their own element types. The text colour writers always
 * repaint, and background repaints only when the target is not a JComponent.
 */
package org.jetbrains.compose.swing.modifier.appearance

import java.awt.Color
import java.awt.Component
import java.awt.Cursor
import java.awt.Font
import java.awt.Insets
import java.awt.event.MouseEvent
import javax.swing.AbstractButton
import javax.swing.Icon
import javax.swing.JComponent
import javax.swing.JLabel
import javax.swing.JTextField
import javax.swing.border.Border
import javax.swing.text.Highlighter
import javax.swing.text.JTextComponent
import org.jetbrains.compose.swing.constants.HorizontalAlignment
import org.jetbrains.compose.swing.constants.VerticalAlignment
import org.jetbrains.compose.swing.modifier.MultiTargetProperty
import org.jetbrains.compose.swing.modifier.MultiTargetPropertyElement
import org.jetbrains.compose.swing.modifier.propertyCase
import org.jetbrains.compose.swing.modifier.propertyElement
import org.jetbrains.compose.swing.modifier.SwingModifier
import org.jetbrains.compose.swing.text.TextRange

/*
 * Generic
 */

private val HorizontalAlignmentProperty = MultiTargetProperty<Int>(
    "horizontalAlignment",
    propertyCase(JLabel::getHorizontalAlignment, JLabel::setHorizontalAlignment),
    propertyCase(AbstractButton::getHorizontalAlignment, AbstractButton::setHorizontalAlignment),
    propertyCase(JTextField::getHorizontalAlignment, JTextField::setHorizontalAlignment),
)

/**
 * Has two cases, for labels and buttons, while the horizontal table above also covers JTextField,
 * so vertical alignment reaches fewer component types.
 */
private val VerticalAlignmentProperty = MultiTargetProperty<Int>(
    "verticalAlignment",
    propertyCase(JLabel::getVerticalAlignment, JLabel::setVerticalAlignment),
    propertyCase(AbstractButton::getVerticalAlignment, AbstractButton::setVerticalAlignment),
)

/**
 * Wraps the raw int in an element bound to the multi-target table, so one modifier serves labels,
 * buttons and text fields, each through its own accessor pair.
 */
public fun SwingModifier.horizontalAlignment(@HorizontalAlignment alignment: Int): SwingModifier =
    then(MultiTargetPropertyElement(HorizontalAlignmentProperty, alignment))

/**
 * Same pattern as horizontalAlignment, but with the two-case vertical table.
 */
public fun SwingModifier.verticalAlignment(@VerticalAlignment alignment: Int): SwingModifier =
    then(MultiTargetPropertyElement(VerticalAlignmentProperty, alignment))

/**
 * Uses the Component-level accessors, so any AWT component qualifies, and supplies its own write
 * lambda instead of a plain setter reference so it can add the refresh below.
 */
public fun SwingModifier.background(color: Color?): SwingModifier =
    then(
        propertyElement(
            color,
            Component::getBackground,
        ) { component, value ->
            component.background = value
            // Plain AWT components are not revalidated on a background change, so do it explicitly
            if (component !is JComponent) {
                // Applies only in the non-JComponent branch; revalidate marks the layout invalid
                // up to the validate root before the redraw.
                component.revalidate()
                // Schedules a redraw so the new background is actually painted, rather than
                // waiting for some unrelated paint.
                component.repaint()
            }
        }
    )

/*
 * Button Painting
 */

public fun SwingModifier.borderPainted(painted: Boolean): SwingModifier =
    then(
        propertyElement(
            painted,
            AbstractButton::isBorderPainted,
            AbstractButton::setBorderPainted,
        )
    )

/**
 * Like borderPainted, this toggles a painting flag that AbstractButton exposes, so it only reaches
 * button subclasses.
 */
public fun SwingModifier.contentAreaFilled(filled: Boolean): SwingModifier =
    then(
        propertyElement(
            filled,
            AbstractButton::isContentAreaFilled,
            AbstractButton::setContentAreaFilled,
        )
    )

/**
 * Controls whether the button tracks rollover state, which the rollover icons further down depend
 * on.
 */
public fun SwingModifier.rolloverEnabled(enabled: Boolean): SwingModifier =
    then(
        propertyElement(
            enabled,
            AbstractButton::isRolloverEnabled,
            AbstractButton::setRolloverEnabled,
        )
    )

/**
 * Controls whether the button paints its focus indicator; uses AbstractButton accessors like the
 * other painting flags.
 */
public fun SwingModifier.focusPainted(painted: Boolean): SwingModifier =
    then(
        propertyElement(
            painted,
            AbstractButton::isFocusPainted,
            AbstractButton::setFocusPainted,
        )
    )

/*
 * Border
 */

public fun SwingModifier.border(border: Border?): SwingModifier =
    then(BorderElement(BorderSpec.Instance(border)))

/*
 * Appearance
 */

public fun SwingModifier.cursor(cursor: Cursor?): SwingModifier =
    then(propertyElement(cursor, Component::getCursor, Component::setCursor))

/**
 * Uses Component accessors, so it also applies to plain AWT components; a null font is passed
 * through as is.
 */
public fun SwingModifier.font(font: Font?): SwingModifier =
    then(propertyElement(font, Component::getFont, Component::setFont))

/**
 * A direct getter and setter reference with no explicit repaint, unlike background and the text
 * colour modifiers.
 */
public fun SwingModifier.foreground(color: Color?): SwingModifier =
    then(
        propertyElement(
            color,
            Component::getForeground,
            Component::setForeground
        )
    )

/*
 * Border
 */

public fun SwingModifier.lineBorder(color: Color, thickness: Int = 1): SwingModifier =
    then(BorderElement(BorderSpec.Line(color, thickness)))

/**
 * Expands one value to all four sides; for example, emptyBorder(4) becomes top 4, left 4, bottom
 * 4, right 4.
 */
public fun SwingModifier.emptyBorder(all: Int): SwingModifier =
    emptyBorder(all, all, all, all)

/**
 * Argument order is top, left, bottom, right, matching java.awt.Insets, not clockwise; swapping
 * left and bottom at a call site silently changes the layout.
 */
public fun SwingModifier.emptyBorder(
    top: Int, left: Int,
    bottom: Int, right: Int,
): SwingModifier =
    then(BorderElement(BorderSpec.Empty(top, left, bottom, right)))

/**
 * Reads the four int fields at call time, so later mutation of the passed Insets object does not
 * affect this modifier.
 */
public fun SwingModifier.emptyBorder(insets: Insets): SwingModifier =
    emptyBorder(insets.top, insets.left, insets.bottom, insets.right)

/*
 * Icon
 */

public fun SwingModifier.icon(icon: Icon?): SwingModifier =
    then(
        propertyElement(
            icon,
            AbstractButton::getIcon,
            AbstractButton::setIcon,
        )
    )

/**
 * Each icon variant below binds a different AbstractButton icon slot; they only take effect on
 * buttons.
 */
public fun SwingModifier.pressedIcon(icon: Icon?): SwingModifier =
    then(
        propertyElement(
            icon,
            AbstractButton::getPressedIcon,
            AbstractButton::setPressedIcon,
        )
    )

/**
 * Shown when the button is selected, as for toggle buttons.
 */
public fun SwingModifier.selectedIcon(icon: Icon?): SwingModifier =
    then(
        propertyElement(
            icon,
            AbstractButton::getSelectedIcon,
            AbstractButton::setSelectedIcon,
        )
    )

/**
 * Shown while the button is disabled.
 */
public fun SwingModifier.disabledIcon(icon: Icon?): SwingModifier =
    then(
        propertyElement(
            icon,
            AbstractButton::getDisabledIcon,
            AbstractButton::setDisabledIcon,
        )
    )

/**
 * Covers the case where the button is both disabled and selected.
 */
public fun SwingModifier.disabledSelectedIcon(icon: Icon?): SwingModifier =
    then(
        propertyElement(
            icon,
            AbstractButton::getDisabledSelectedIcon,
            AbstractButton::setDisabledSelectedIcon,
        )
    )

/**
 * Used on hover; depends on rollover being enabled on the button.
 */
public fun SwingModifier.rolloverIcon(icon: Icon?): SwingModifier =
    then(
        propertyElement(
            icon,
            AbstractButton::getRolloverIcon,
            AbstractButton::setRolloverIcon,
        )
    )

/**
 * Used on hover while the button is selected.
 */
public fun SwingModifier.rolloverSelectedIcon(icon: Icon?): SwingModifier =
    then(
        propertyElement(
            icon,
            AbstractButton::getRolloverSelectedIcon,
            AbstractButton::setRolloverSelectedIcon,
        )
    )

/*
 * Margin
 */

public fun SwingModifier.margin(margin: Insets): SwingModifier =
    then(propertyElement(margin, AbstractButton::getMargin, AbstractButton::setMargin))

/*
 * Metadata
 */

public fun SwingModifier.name(name: String?): SwingModifier =
    then(propertyElement(name, Component::getName, Component::setName))

/**
 * Kept in its own element instead of reusing Component.setName, so a test tag and the name
 * modifier can coexist.
 */
public fun SwingModifier.testTag(tag: String): SwingModifier =
    then(TestTagElement(tag))

/**
 * The key may be any object and the value may be null; both are handed to clientPropertyElement
 * unchanged.
 */
public fun SwingModifier.clientProperty(key: Any, value: Any?): SwingModifier =
    then(clientPropertyElement(key, value))

/*
 * Opaque
 */

public fun SwingModifier.opaque(opaque: Boolean): SwingModifier =
    then(propertyElement(opaque, JComponent::isOpaque, JComponent::setOpaque))

/*
 * Text Colors
 */

/**
 * Color of the caret.
 */
public fun SwingModifier.caretColor(color: Color): SwingModifier = this.then(
    propertyElement(
        value = color,
        read = { component: JTextComponent -> component.caretColor },
        write = { component: JTextComponent, value: Color ->
            component.caretColor = value
            component.repaint()
        },
    )
)

/**
 * Background color of the selected text.
 */
public fun SwingModifier.selectionColor(color: Color): SwingModifier = this.then(
    propertyElement(
        value = color,
        read = { component: JTextComponent -> component.selectionColor },
        write = { component: JTextComponent, value: Color ->
            component.selectionColor = value
            component.repaint()
        },
    )
)

/**
 * Text color of the selected text.
 */
public fun SwingModifier.selectedTextColor(color: Color): SwingModifier = this.then(
    propertyElement(
        value = color,
        read = { component: JTextComponent -> component.selectedTextColor },
        write = { component: JTextComponent, value: Color ->
            component.selectedTextColor = value
            component.repaint()
        },
    )
)

/**
 * Text color of the disabled text.
 */
public fun SwingModifier.disabledTextColor(color: Color): SwingModifier = this.then(
    propertyElement(
        value = color,
        read = { component: JTextComponent -> component.disabledTextColor },
        write = { component: JTextComponent, value: Color ->
            component.disabledTextColor = value
            component.repaint()
        },
    )
)

/*
 * Text Highlights
 */

/**
 * Define regions on the component, that should be highlighted with the given [painter].
 *
 * @param ranges regions to highlight.
 * @param painter element that controls the appearance of the highlighted area.
 */
public fun SwingModifier.highlights(ranges: List<TextRange>, painter: Highlighter.HighlightPainter): SwingModifier = this.then(
    HighlightsElement(ranges, painter)
)

/*
 * Text Position
 */

public fun SwingModifier.horizontalTextPosition(@HorizontalAlignment position: Int): SwingModifier =
    then(propertyElement(
        position,
        AbstractButton::getHorizontalTextPosition,
        AbstractButton::setHorizontalTextPosition,
    ))

/**
 * Only AbstractButton accessors are bound here, unlike the multi-target alignment modifiers, so
 * labels are not covered.
 */
public fun SwingModifier.verticalTextPosition(@VerticalAlignment position: Int): SwingModifier =
    then(propertyElement(
        position,
        AbstractButton::getVerticalTextPosition,
        AbstractButton::setVerticalTextPosition,
    ))

/**
 * The gap is the Swing iconTextGap value, the pixel distance between a button's icon and its text.
 */
public fun SwingModifier.iconTextGap(gap: Int): SwingModifier =
    then(propertyElement(gap, AbstractButton::getIconTextGap, AbstractButton::setIconTextGap))

/*
 * Tooltip
 */

public fun SwingModifier.toolTip(text: String?): SwingModifier =
    then(propertyElement(text, JComponent::getToolTipText, JComponent::setToolTipText))

/**
 * Unlike the String overload, the text is produced by a function of the MouseEvent, so it can
 * depend on where the pointer is.
 */
public fun SwingModifier.toolTip(text: (MouseEvent) -> String): SwingModifier =
    then(ToolTipElement(text))
