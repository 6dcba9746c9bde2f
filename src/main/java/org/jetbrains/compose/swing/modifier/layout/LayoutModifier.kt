/*
 * Each modifier here appends an element to a SwingModifier chain. Most are PropertyElement entries
 * that pair a value with a getter and a setter on a JComponent, and every such setter calls
 * revalidate afterwards so the container lays the widget out again. The placement modifiers add
 * LayoutConstraintElement or SlotElement instead. Code that collects the elements into a map keyed
 * by element class pulls those two out with removeLayoutConstraint and removeSlot, then passes
 * both to checkOnePlacement.
 */
package org.jetbrains.compose.swing.modifier.layout

import java.awt.ComponentOrientation
import java.awt.Dimension
import java.awt.Point
import java.awt.Rectangle
import javax.swing.JComponent
import org.jetbrains.compose.swing.modifier.PropertyElement
import org.jetbrains.compose.swing.modifier.SwingModifier
import org.jetbrains.compose.swing.node.SlotAttachment

/**
 * The revalidate after the change lets the parent's layout reclaim or give up the space the widget
 * takes.
 */
fun SwingModifier.visible(visible: Boolean): SwingModifier = then(PropertyElement(
    propertyType = JComponent::class.java,
    value = visible,
    getter = { it.isVisible },
    setter = { c, value ->
        c.isVisible = value
        c.revalidate()
    },
))

/**
 * A null size is passed through to Swing, which then computes the size again. The getter reads null
 * while no size is set, so leaving gives the computed size back rather than pinning it.
 */
fun SwingModifier.preferredSize(size: Dimension?): SwingModifier = then(PropertyElement(
    propertyType = JComponent::class.java,
    value = size,
    getter = { if (it.isPreferredSizeSet) it.preferredSize else null },
    setter = { c, value ->
        c.preferredSize = value
        c.revalidate()
    },
))

/**
 * As with preferredSize, a null argument unsets the minimum size and the getter reports null while
 * none is set, so the value can be told apart from Swing's computed one.
 */
fun SwingModifier.minimumSize(size: Dimension?): SwingModifier = then(PropertyElement(
    propertyType = JComponent::class.java,
    value = size,
    getter = { if (it.isMinimumSizeSet) it.minimumSize else null },
    setter = { c, value ->
        c.minimumSize = value
        c.revalidate()
    },
))

fun SwingModifier.maximumSize(size: Dimension?): SwingModifier = then(PropertyElement(
    propertyType = JComponent::class.java,
    value = size,
    getter = { if (it.isMaximumSizeSet) it.maximumSize else null },
    setter = { c, value ->
        c.maximumSize = value
        c.revalidate()
    },
))

/**
 * This expands to three separate elements that receive the same Dimension, so a widget given
 * size(Dimension(80, 20)) has preferred, minimum and maximum all at 80x20. It differs from
 * size(width, height), which sets the current size.
 */
fun SwingModifier.size(size: Dimension): SwingModifier = preferredSize(size)
    .minimumSize(size)
    .maximumSize(size)

/**
 * AWT's getBounds returns a new Rectangle, so the getter yields a snapshot rather than the
 * component's own field.
 */
fun SwingModifier.bounds(x: Int, y: Int, width: Int, height: Int): SwingModifier = then(PropertyElement(
    propertyType = JComponent::class.java,
    value = Rectangle(x, y, width, height),
    getter = { it.bounds },
    setter = { c, value ->
        c.bounds = value
        c.revalidate()
    },
))

fun SwingModifier.location(x: Int, y: Int): SwingModifier = then(PropertyElement(
    propertyType = JComponent::class.java,
    value = Point(x, y),
    getter = { it.location },
    setter = { c, value ->
        c.location = value
        c.revalidate()
    },
))

/**
 * The current y is read at the moment of setting, so a component at (5, 7) given x(20) moves to
 * (20, 7).
 */
fun SwingModifier.x(value: Int): SwingModifier = then(PropertyElement(
    propertyType = JComponent::class.java,
    value = value,
    getter = { it.location.x },
    setter = { c, value ->
        c.location = Point(value, c.location.y)
        c.revalidate()
    },
))

/**
 * The current x is kept, so a component at (5, 7) given y(40) moves to (5, 40).
 */
fun SwingModifier.y(value: Int): SwingModifier = then(PropertyElement(
    propertyType = JComponent::class.java,
    value = value,
    getter = { it.location.y },
    setter = { c, value ->
        c.location = Point(c.location.x, value)
        c.revalidate()
    },
))

/**
 * The height is read at set time, so a 100x30 component given width(50) becomes 50x30.
 */
fun SwingModifier.width(width: Int): SwingModifier = then(PropertyElement(
    propertyType = JComponent::class.java,
    value = width,
    getter = { it.width },
    setter = { c, value ->
        c.size = Dimension(value, c.height)
        c.revalidate()
    },
))

/**
 * The width is read at set time, so a 100x30 component given height(60) becomes 100x60.
 */
fun SwingModifier.height(height: Int): SwingModifier = then(PropertyElement(
    propertyType = JComponent::class.java,
    value = height,
    getter = { it.height },
    setter = { c, value ->
        c.size = Dimension(c.width, value)
        c.revalidate()
    },
))

/**
 * This sets the component's actual size through setSize, not its preferred, minimum or maximum
 * size.
 */
fun SwingModifier.size(width: Int, height: Int): SwingModifier = then(PropertyElement(
    propertyType = JComponent::class.java,
    value = Dimension(width, height),
    getter = { it.size },
    setter = { c, value ->
        c.size = value
        c.revalidate()
    },
))

/**
 * The argument is always a non-null Dimension, so unlike the nullable overload this variant cannot
 * unset the preferred size.
 */
fun SwingModifier.preferredSize(width: Int, height: Int): SwingModifier = then(PropertyElement(
    propertyType = JComponent::class.java,
    value = Dimension(width, height),
    getter = { if (it.isPreferredSizeSet) it.preferredSize else null },
    setter = { c, value ->
        c.preferredSize = value
        c.revalidate()
    },
))

fun SwingModifier.minimumSize(width: Int, height: Int): SwingModifier = then(PropertyElement(
    propertyType = JComponent::class.java,
    value = Dimension(width, height),
    getter = { if (it.isMinimumSizeSet) it.minimumSize else null },
    setter = { c, value ->
        c.minimumSize = value
        c.revalidate()
    },
))

fun SwingModifier.maximumSize(width: Int, height: Int): SwingModifier = then(PropertyElement(
    propertyType = JComponent::class.java,
    value = Dimension(width, height),
    getter = { if (it.isMaximumSizeSet) it.maximumSize else null },
    setter = { c, value ->
        c.maximumSize = value
        c.revalidate()
    },
))

fun SwingModifier.location(point: Point): SwingModifier = then(PropertyElement(
    propertyType = JComponent::class.java,
    value = point,
    getter = { it.location },
    setter = { c, value ->
        c.location = value
        c.revalidate()
    },
))

/**
 * Swing clamps the stored alignment to the range 0 to 1, so the getter can return a value other
 * than the one passed in.
 */
fun SwingModifier.alignmentX(value: Float): SwingModifier = then(PropertyElement(
    propertyType = JComponent::class.java,
    value = value,
    getter = { it.alignmentX },
    setter = { c, value ->
        c.alignmentX = value
        c.revalidate()
    },
))

fun SwingModifier.alignmentY(value: Float): SwingModifier = then(PropertyElement(
    propertyType = JComponent::class.java,
    value = value,
    getter = { it.alignmentY },
    setter = { c, value ->
        c.alignmentY = value
        c.revalidate()
    },
))

/**
 * setComponentOrientation changes only this component; its children keep their own orientation.
 */
fun SwingModifier.componentOrientation(
    orientation: ComponentOrientation
): SwingModifier = then(PropertyElement(
    propertyType = JComponent::class.java,
    value = orientation,
    getter = { it.componentOrientation },
    setter = { c, value ->
        c.componentOrientation = value
        c.revalidate()
    },
))

/**
 * The constraint is not checked here and can be any object the container's layout manager accepts.
 * It is read back through removeLayoutConstraint.
 */
fun SwingModifier.layoutConstraint(constraint: Any): SwingModifier = then(LayoutConstraintElement(constraint))

/**
 * Adds the slot modifier (like the North/South constraints of
 * [java.awt.BorderLayout]) that places the widget into the named slot
 * of its container.
 */
fun SwingModifier.slot(name: String, attachment: SlotAttachment): SwingModifier = then(SlotElement(name, attachment))

/**
 * Takes the layout constraint element out of the collected elements and returns its constraint.
 */
fun MutableMap<Any, SwingModifier.NodeElement<*, *>>.removeLayoutConstraint(): Any? =
    (remove(LayoutConstraintElement::class.java) as LayoutConstraintElement?)?.constraint

/**
 * Takes the slot element out of the collected elements.
 */
fun MutableMap<Any, SwingModifier.NodeElement<*, *>>.removeSlot(): SlotElement? =
    remove(SlotElement::class.java) as SlotElement?

/**
 * A widget can be placed either by a slot or by a layout constraint, not both.
 */
fun checkOnePlacement(slot: SlotElement?, constraint: Any?) {
    // Passing only a slot, only a constraint, or neither returns normally. When both are non-null,
    // check throws IllegalStateException with this message.
    check(slot == null || constraint == null) {
        "Only one of slot and layoutConstraint can be used"
    }
}
