package org.jetbrains.compose.swing.components.layout

import java.awt.CardLayout
import java.awt.Component

/**
 * A [CardLayout] that remembers which card name was used for each component.
 *
 * The parent [StateCardPanel] can use the remembered names to verify that every card of a deck has a distinct key.
 */
internal class CardDeckLayout(hgap: Int, vgap: Int) : CardLayout(hgap, vgap) {

    // The card name for each component, or an empty string when the component was added without a name
    private val cardNames = HashMap<Component, String>()

    /**
     * Records every added component, so a card added without a string constraint is stored under
     * the empty name and two such cards count as a repeat.
     */
    override fun addLayoutComponent(component: Component, constraints: Any?) {
        super.addLayoutComponent(component, constraints)
        val name = constraints as? String ?: ""
        cardNames[component] = name

        // Let the parent panel know that a card was added
        (component.parent as? StateCardPanel)?.onLayoutComponentAdded(constraints)
    }

    /**
     * Forgets the name first, so a removed card can no longer make repeatedCardName report its
     * key.
     */
    override fun removeLayoutComponent(component: Component) {
        cardNames.remove(component)
        super.removeLayoutComponent(component)
    }

    /** Returns a card name that was used for more than one card, or `null` when all card names are distinct. */
    fun repeatedCardName(): String? {
        // HashSet.add returns false for a name already seen; the first such name is the repeat,
        // e.g. keys a, b, a yield a.
        val seen = HashSet<String>()
        return cardNames.values.firstOrNull { !seen.add(it) }
    }
}
