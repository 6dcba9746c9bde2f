package org.jetbrains.compose.swing.modifier.appearance

import java.awt.Color
import javax.swing.BorderFactory
import javax.swing.border.Border

/**
 * Border description that can be resolved to a [javax.swing.border.Border].
 */
internal sealed interface BorderSpec {
    /**
     * Resolves this description to a Swing [Border].
     */
    public fun resolve(): Border?

    /**
     * Wraps an already-created Swing [Border].
     *
     * Equality is based on the object identity of the wrapped border.
     */
    public class Instance(private val border: Border?) : BorderSpec {
        override fun resolve(): Border? = border

        // Borders are compared by identity because arbitrary Border implementations may not define
        // equals, so the same instance is required to count as unchanged.
        override fun equals(other: Any?): Boolean = other is Instance && border === other.border
        override fun hashCode(): Int = System.identityHashCode(border)
    }

    /**
     * Draws a flat line border of [thickness] pixels in [color] around the component.
     */
    public data class Line(val color: Color, val thickness: Int) : BorderSpec {
        /**
         * A new border object is created on every call, so equality of this spec relies on the
         * data-class fields, not on the resolved border.
         */
        override fun resolve(): Border = BorderFactory.createLineBorder(color, thickness)
    }

    /**
     * Reserves [top], [left], [bottom] and [right] pixels of empty space inside the component.
     * Use this to pad content away from edges without drawing anything.
     */
    public data class Empty(val top: Int, val left: Int, val bottom: Int, val right: Int) : BorderSpec {
        /**
         * The parameter order is top, left, bottom, right, matching BorderFactory rather than
         * clockwise order.
         */
        override fun resolve(): Border = BorderFactory.createEmptyBorder(top, left, bottom, right)
    }
}
