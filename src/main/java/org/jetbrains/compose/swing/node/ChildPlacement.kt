package org.jetbrains.compose.swing.node

/**
 * How a group's children are located within its parent component.
 */
sealed interface ChildPlacement {
    /**
     * Children map onto the parent's indexed components.
     */
    data object Indexed : ChildPlacement

    /**
     * The group's children live in named layout slots of a single parent component:
     * [names] declares the parent's slot names.
     */
    class Slots(val names: List<String>) : ChildPlacement {
        /**
         * Order of names is kept; two Slots with the same names in another order are not equal.
         */
        constructor(vararg names: String) : this(names.toList())

        /**
         * Equality is by names so a newly built Slots with the same list compares equal across
         * recompositions.
         */
        override fun equals(other: Any?): Boolean =
            this === other || other is Slots && names == other.names

        override fun hashCode(): Int = names.hashCode()

        override fun toString(): String = "Slots(names=$names)"
    }

    /**
     * Ordered slots of a single parent component sharing the base [name].
     */
    class OrderedSlots(val name: String) : ChildPlacement {
        /**
         * Equality is by name only, so instances built separately with the same base name are
         * interchangeable.
         */
        override fun equals(other: Any?): Boolean =
            this === other || other is OrderedSlots && name == other.name

        override fun hashCode(): Int = name.hashCode()

        override fun toString(): String = "OrderedSlots(name=$name)"
    }
}
