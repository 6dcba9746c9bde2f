/*
 * Declares source-retained annotation classes, each pairing an IntelliJ @MagicConstant list of
 * accepted constants with the same four targets, so an Int or String parameter, property, function
 * or field can be marked with the one kind of value it takes. FormattedTextField's
 * focusLostBehavior parameter is one such use. Int constants are widened with toLong() because
 * intValues is a long array. An annotated Int or String still accepts any value at runtime; the
 * list only drives the IDE's inspection and completion.
 */
package org.jetbrains.compose.swing.constants

import java.util.Calendar
import javax.swing.BoxLayout
import javax.swing.JFormattedTextField
import javax.swing.JSplitPane
import javax.swing.JTabbedPane
import javax.swing.ScrollPaneConstants
import javax.swing.SwingConstants
import javax.swing.text.DefaultCaret
import java.awt.FlowLayout
import org.intellij.lang.annotations.MagicConstant

// These annotations only name, for the IDE, the Swing constants a parameter takes; they have no
// runtime behaviour.

/** An orientation: [SwingConstants.HORIZONTAL] or [SwingConstants.VERTICAL]. */
@MagicConstant(intValues = [SwingConstants.HORIZONTAL.toLong(), SwingConstants.VERTICAL.toLong()])
@Retention(AnnotationRetention.SOURCE)
@Target(AnnotationTarget.VALUE_PARAMETER, AnnotationTarget.PROPERTY, AnnotationTarget.FUNCTION, AnnotationTarget.FIELD)
annotation class Orientation

/** A [BoxLayout] axis. */
@MagicConstant(
    intValues = [
        BoxLayout.X_AXIS.toLong(), BoxLayout.Y_AXIS.toLong(),
        BoxLayout.LINE_AXIS.toLong(), BoxLayout.PAGE_AXIS.toLong(),
    ]
)
/**
 * LINE_AXIS and PAGE_AXIS follow the container's component orientation, while X_AXIS and Y_AXIS
 * are absolute. All four are listed, so either form passes the IDE check.
 */
@Retention(AnnotationRetention.SOURCE)
@Target(AnnotationTarget.VALUE_PARAMETER, AnnotationTarget.PROPERTY, AnnotationTarget.FUNCTION, AnnotationTarget.FIELD)
annotation class BoxAxis

/** A [FlowLayout] alignment. */
@MagicConstant(
    intValues = [
        FlowLayout.LEFT.toLong(), FlowLayout.CENTER.toLong(), FlowLayout.RIGHT.toLong(),
        FlowLayout.LEADING.toLong(), FlowLayout.TRAILING.toLong(),
    ]
)
/**
 * LEADING and TRAILING resolve against component orientation, so in a right-to-left container
 * LEADING behaves as RIGHT. LEFT, CENTER and RIGHT stay fixed.
 */
@Retention(AnnotationRetention.SOURCE)
@Target(AnnotationTarget.VALUE_PARAMETER, AnnotationTarget.PROPERTY, AnnotationTarget.FUNCTION, AnnotationTarget.FIELD)
annotation class FlowAlignment

/** A [javax.swing.JScrollPane] corner key. */
@MagicConstant(
    stringValues = [
        ScrollPaneConstants.UPPER_LEFT_CORNER, ScrollPaneConstants.UPPER_RIGHT_CORNER,
        ScrollPaneConstants.LOWER_LEFT_CORNER, ScrollPaneConstants.LOWER_RIGHT_CORNER,
        ScrollPaneConstants.UPPER_LEADING_CORNER, ScrollPaneConstants.UPPER_TRAILING_CORNER,
        ScrollPaneConstants.LOWER_LEADING_CORNER, ScrollPaneConstants.LOWER_TRAILING_CORNER,
    ]
)
/**
 * stringValues is used here because JScrollPane corner keys are String constants, not ints. The
 * leading and trailing keys are resolved against the scroll pane's component orientation.
 */
@Retention(AnnotationRetention.SOURCE)
@Target(AnnotationTarget.VALUE_PARAMETER, AnnotationTarget.PROPERTY, AnnotationTarget.FUNCTION, AnnotationTarget.FIELD)
annotation class ScrollPaneCorner

/** A horizontal scrollbar policy of [javax.swing.JScrollPane]. */
@MagicConstant(
    intValues = [
        ScrollPaneConstants.HORIZONTAL_SCROLLBAR_AS_NEEDED.toLong(),
        ScrollPaneConstants.HORIZONTAL_SCROLLBAR_NEVER.toLong(),
        ScrollPaneConstants.HORIZONTAL_SCROLLBAR_ALWAYS.toLong(),
    ]
)
/**
 * The horizontal policy constants differ in value from the vertical ones. Keeping a separate
 * annotation therefore lets the IDE flag a vertical policy passed where a horizontal one is
 * expected.
 */
@Retention(AnnotationRetention.SOURCE)
@Target(AnnotationTarget.VALUE_PARAMETER, AnnotationTarget.PROPERTY, AnnotationTarget.FUNCTION, AnnotationTarget.FIELD)
annotation class HorizontalScrollbarPolicy

/** A vertical scrollbar policy of [javax.swing.JScrollPane]. */
@MagicConstant(
    intValues = [
        ScrollPaneConstants.VERTICAL_SCROLLBAR_AS_NEEDED.toLong(),
        ScrollPaneConstants.VERTICAL_SCROLLBAR_NEVER.toLong(),
        ScrollPaneConstants.VERTICAL_SCROLLBAR_ALWAYS.toLong(),
    ]
)
/**
 * The pair of HorizontalScrollbarPolicy. JScrollPane's vertical policy setter throws
 * IllegalArgumentException for any value outside these three.
 */
@Retention(AnnotationRetention.SOURCE)
@Target(AnnotationTarget.VALUE_PARAMETER, AnnotationTarget.PROPERTY, AnnotationTarget.FUNCTION, AnnotationTarget.FIELD)
annotation class VerticalScrollbarPolicy

/** Where a [JTabbedPane] puts its tabs. */
@MagicConstant(
    intValues = [
        SwingConstants.TOP.toLong(), SwingConstants.LEFT.toLong(),
        SwingConstants.BOTTOM.toLong(), SwingConstants.RIGHT.toLong(),
    ]
)
/**
 * JTabbedPane's tab placement setter rejects values other than these four SwingConstants with
 * IllegalArgumentException.
 */
@Retention(AnnotationRetention.SOURCE)
@Target(AnnotationTarget.VALUE_PARAMETER, AnnotationTarget.PROPERTY, AnnotationTarget.FUNCTION, AnnotationTarget.FIELD)
annotation class TabPlacement

/** How a [JTabbedPane] lays out tabs that do not fit one run. */
@MagicConstant(intValues = [JTabbedPane.WRAP_TAB_LAYOUT.toLong(), JTabbedPane.SCROLL_TAB_LAYOUT.toLong()])
@Retention(AnnotationRetention.SOURCE)
@Target(AnnotationTarget.VALUE_PARAMETER, AnnotationTarget.PROPERTY, AnnotationTarget.FUNCTION, AnnotationTarget.FIELD)
annotation class TabLayoutPolicy

/** A [JSplitPane] orientation. */
@MagicConstant(intValues = [JSplitPane.HORIZONTAL_SPLIT.toLong(), JSplitPane.VERTICAL_SPLIT.toLong()])
@Retention(AnnotationRetention.SOURCE)
@Target(AnnotationTarget.VALUE_PARAMETER, AnnotationTarget.PROPERTY, AnnotationTarget.FUNCTION, AnnotationTarget.FIELD)
annotation class SplitOrientation

/** A horizontal alignment of [SwingConstants]. */
@MagicConstant(
    intValues = [
        SwingConstants.LEFT.toLong(), SwingConstants.CENTER.toLong(), SwingConstants.RIGHT.toLong(),
        SwingConstants.LEADING.toLong(), SwingConstants.TRAILING.toLong(),
    ]
)
/**
 * TOP and BOTTOM are left out, so the IDE flags a vertical alignment passed where a horizontal one
 * is expected.
 */
@Retention(AnnotationRetention.SOURCE)
@Target(AnnotationTarget.VALUE_PARAMETER, AnnotationTarget.PROPERTY, AnnotationTarget.FUNCTION, AnnotationTarget.FIELD)
annotation class HorizontalAlignment

/** A vertical alignment of [SwingConstants]. */
@MagicConstant(
    intValues = [SwingConstants.TOP.toLong(), SwingConstants.CENTER.toLong(), SwingConstants.BOTTOM.toLong()]
)
/**
 * CENTER appears in both this list and HorizontalAlignment's, so the IDE accepts it in either
 * place.
 */
@Retention(AnnotationRetention.SOURCE)
@Target(AnnotationTarget.VALUE_PARAMETER, AnnotationTarget.PROPERTY, AnnotationTarget.FUNCTION, AnnotationTarget.FIELD)
annotation class VerticalAlignment

/** What a [JFormattedTextField] does with its edit when it loses focus. */
@MagicConstant(
    intValues = [
        JFormattedTextField.COMMIT.toLong(), JFormattedTextField.COMMIT_OR_REVERT.toLong(),
        JFormattedTextField.REVERT.toLong(), JFormattedTextField.PERSIST.toLong(),
    ]
)
/**
 * FormattedTextField passes this value straight to JFormattedTextField's focusLostBehavior. That
 * setter throws IllegalArgumentException for anything outside these four.
 */
@Retention(AnnotationRetention.SOURCE)
@Target(AnnotationTarget.VALUE_PARAMETER, AnnotationTarget.PROPERTY, AnnotationTarget.FUNCTION, AnnotationTarget.FIELD)
annotation class FocusLostBehavior

/** A MIME type an editor kit handles. */
@MagicConstant(stringValues = ["text/plain", "text/html", "text/rtf"])
@Retention(AnnotationRetention.SOURCE)
@Target(AnnotationTarget.VALUE_PARAMETER, AnnotationTarget.PROPERTY, AnnotationTarget.FUNCTION, AnnotationTarget.FIELD)
annotation class ContentType

/** A [DefaultCaret] update policy. */
@MagicConstant(
    intValues = [
        DefaultCaret.UPDATE_WHEN_ON_EDT.toLong(), DefaultCaret.NEVER_UPDATE.toLong(),
        DefaultCaret.ALWAYS_UPDATE.toLong(),
    ]
)
/**
 * These are the update policies DefaultCaret's setUpdatePolicy takes. They control whether the
 * caret follows document changes made off the event thread.
 */
@Retention(AnnotationRetention.SOURCE)
@Target(AnnotationTarget.VALUE_PARAMETER, AnnotationTarget.PROPERTY, AnnotationTarget.FUNCTION, AnnotationTarget.FIELD)
annotation class CaretUpdatePolicy

/** A [Calendar] field that [javax.swing.SpinnerDateModel] accepts. */
@MagicConstant(
    intValues = [
        Calendar.ERA.toLong(), Calendar.YEAR.toLong(), Calendar.MONTH.toLong(),
        Calendar.WEEK_OF_YEAR.toLong(), Calendar.WEEK_OF_MONTH.toLong(),
        Calendar.DAY_OF_MONTH.toLong(), Calendar.DAY_OF_YEAR.toLong(), Calendar.DAY_OF_WEEK.toLong(),
        Calendar.DAY_OF_WEEK_IN_MONTH.toLong(), Calendar.AM_PM.toLong(), Calendar.HOUR.toLong(),
        Calendar.HOUR_OF_DAY.toLong(), Calendar.MINUTE.toLong(), Calendar.SECOND.toLong(),
        Calendar.MILLISECOND.toLong(),
    ]
)
/**
 * SpinnerDateModel's constructor throws IllegalArgumentException when its calendarField is not one
 * of these Calendar fields.
 */
@Retention(AnnotationRetention.SOURCE)
@Target(AnnotationTarget.VALUE_PARAMETER, AnnotationTarget.PROPERTY, AnnotationTarget.FUNCTION, AnnotationTarget.FIELD)
annotation class CalendarField
