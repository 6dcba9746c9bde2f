package org.jetbrains.compose.swing.components.layout

import androidx.compose.runtime.Composable
import java.awt.CardLayout
import javax.swing.JPanel
import org.jetbrains.compose.swing.modifier.SwingModifier
import org.jetbrains.compose.swing.modifier.applyModifier
import org.jetbrains.compose.swing.node.ChildPlacement
import org.jetbrains.compose.swing.node.DeferredCheck
import org.jetbrains.compose.swing.node.SwingNode

/** A deck of cards, each child named by [CardPanelScope.card], that shows the one named [selectedCard]. */
@Composable
internal fun CardPanelPart.CardPanel(
    selectedCard: String,
    modifier: SwingModifier,
    hgap: Int,
    vgap: Int,
    content: @Composable CardPanelScope.() -> Unit,
) {
    SwingNode(
        factory = { StateCardPanel(hgap, vgap) },
        update = {
            set(selectedCard) { targetCard = it }
            // The factory sets the initial gaps; like BorderPanel, a gap change needs a revalidate.
            update(hgap) {
                (layout as CardLayout).hgap = it
                revalidate()
            }
            update(vgap) {
                (layout as CardLayout).vgap = it
                revalidate()
            }
            applyModifier(modifier)
        },
        childPlacement = ChildPlacement.Indexed,
    ) {
        CardPanelScopeImpl.content()
    }
}

/**
 * A card panel that keeps showing [targetCard] while cards come and go, and checks, once the
 * children settled, that no two cards share a name.
 */
internal class StateCardPanel(hgap: Int, vgap: Int) : JPanel(CardDeckLayout(hgap, vgap)) {
    /** The card to show; a card of that name that arrives later is shown when it arrives. */
    var targetCard: String? = null
        set(value) {
            field = value
            showTarget()
        }

    // Deferred, so the cards of one pass are all in before their names are compared.
    private val duplicateCheck = DeferredCheck {
        // This is null only when every card name is unique.
        val repeated = (layout as CardDeckLayout).repeatedCardName()
        require(repeated == null) {
            if (repeated!!.isEmpty()) "More than one CardPanel child names no card."
            else "More than one CardPanel card has the key \"$repeated\"."
        }
    }

    /** Called by [CardDeckLayout] for each added card. */
    fun onLayoutComponentAdded(constraints: Any?) {
        // Every added card schedules the check. The deferral lets one pass add all its cards
        // before names are compared.
        duplicateCheck.schedule()
        // The constraints are the card's name.
        if (constraints == targetCard) showTarget()
    }

    // CardLayout turns to a neighbouring card when the shown one leaves; the target is shown again.
    override fun remove(index: Int) {
        super.remove(index)
        showTarget()
    }

    override fun removeAll() {
        super.removeAll()
        showTarget()
    }

    private fun showTarget() {
        // With no target, CardLayout keeps whichever card it chose itself.
        targetCard?.let { (layout as CardLayout).show(this, it) }
    }
}
