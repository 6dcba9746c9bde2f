/*
 * Checks the panel composables against the Swing layouts they configure: border regions, box axes
 * with fillers, cards, and flow, grid and grid-bag settings. It also covers the row and column
 * layouts with weights, alignment, spacing and right-to-left mirroring. Settings are read from
 * each panel's layout manager. Placement is checked by laying a panel out at a fixed size with
 * bounds and comparing its children's rectangles. State changes are made on the EDT and followed
 * by awaitIdle before reading.
 */
package org.jetbrains.compose.swing.layout

import androidx.compose.runtime.mutableStateOf
import java.awt.BorderLayout
import java.awt.CardLayout
import java.awt.ComponentOrientation
import java.awt.Dimension
import java.awt.FlowLayout
import java.awt.GridBagLayout
import java.awt.GridLayout
import java.awt.Rectangle
import javax.swing.BoxLayout
import javax.swing.JPanel
import javax.swing.SwingConstants
import org.jetbrains.compose.swing.components.layout.Alignment
import org.jetbrains.compose.swing.components.layout.Arrangement
import org.jetbrains.compose.swing.components.layout.BorderPanel
import org.jetbrains.compose.swing.components.layout.BoxPanel
import org.jetbrains.compose.swing.components.layout.CardPanel
import org.jetbrains.compose.swing.components.layout.Column
import org.jetbrains.compose.swing.components.layout.FlowPanel
import org.jetbrains.compose.swing.components.layout.Glue
import org.jetbrains.compose.swing.components.layout.GridBagPanel
import org.jetbrains.compose.swing.components.layout.GridPanel
import org.jetbrains.compose.swing.components.layout.RigidArea
import org.jetbrains.compose.swing.components.layout.Row
import org.jetbrains.compose.swing.components.layout.Spacer
import org.jetbrains.compose.swing.components.layout.Strut
import org.jetbrains.compose.swing.modifier.SwingModifier
import org.jetbrains.compose.swing.testing.Mounted
import org.jetbrains.compose.swing.testing.mount
import org.jetbrains.compose.swing.testing.onEdt
import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Assertions.assertSame
import org.junit.jupiter.api.Test

class PanelsTest {
    private fun Mounted.panel(index: Int = 0) = onEdt { root.getComponent(index) as JPanel }

    /** Lays [panel] out at [width] by [height] and returns its children's bounds. */
    private fun bounds(panel: JPanel, width: Int, height: Int): List<Rectangle> = onEdt {
        // Sets the size without showing the panel, so doLayout places the children within exactly
        // width by height.
        panel.setSize(width, height)
        panel.doLayout()
        panel.components.map { it.bounds }
    }

    @Test
    fun borderPanelMovesAChildToTheRegionItDeclares() {
        val north = mutableStateOf(true)
        mount {
            BorderPanel(hgap = 3) {
                // The first child moves between north and south with state.
                RigidArea(1, 1, if (north.value) SwingModifier.north() else SwingModifier.south())
                RigidArea(2, 2, SwingModifier.center())
            }
        }.use { m ->
            val layout = m.panel().layout as BorderLayout
            val child = onEdt { layout.getLayoutComponent(BorderLayout.NORTH) }
            assertEquals(Dimension(1, 1), onEdt { child.preferredSize })
            onEdt { north.value = false }
            m.awaitIdle()
            // The same component now sits under SOUTH: the region changed, but the child was not
            // replaced.
            assertSame(child, onEdt { layout.getLayoutComponent(BorderLayout.SOUTH) })
            assertEquals(null, onEdt { layout.getLayoutComponent(BorderLayout.NORTH) })
            assertEquals(3, layout.hgap)
        }
    }

    @Test
    fun boxPanelFollowsItsAxisWithFillersAlongIt() {
        val axis = mutableStateOf(BoxLayout.X_AXIS)
        mount {
            BoxPanel(axis = axis.value) {
                RigidArea(4, 6)
                Spacer(5)
                Strut(SwingConstants.HORIZONTAL, 7)
                Glue(orientation = SwingConstants.VERTICAL)
            }
        }.use { m ->
            val panel = m.panel()
            val sizes = { onEdt { panel.components.map { it.preferredSize } } }
            // Along X, Spacer(5) is 5 wide and 0 high, the horizontal strut is 7 wide, and the
            // glue prefers no size at all.
            assertEquals(listOf(Dimension(4, 6), Dimension(5, 0), Dimension(7, 0), Dimension(0, 0)), sizes())
            // Vertical glue can grow only in height, up to Short.MAX_VALUE.
            assertEquals(Dimension(0, Short.MAX_VALUE.toInt()), onEdt { panel.getComponent(3).maximumSize })
            onEdt { axis.value = BoxLayout.Y_AXIS }
            m.awaitIdle()
            assertEquals(BoxLayout.Y_AXIS, (panel.layout as BoxLayout).axis)
            // On the Y axis the spacer turns from 5 by 0 into 0 by 5.
            assertEquals(Dimension(0, 5), sizes()[1])
        }
    }

    @Test
    fun cardPanelShowsTheSelectedCardAlsoWhenItArrivesLater() {
        val selected = mutableStateOf("b")
        mount {
            CardPanel(selected.value) {
                RigidArea(1, 1, SwingModifier.card("a"))
                RigidArea(2, 2, SwingModifier.card("b"))
            }
        }.use { m ->
            val panel = m.panel()
            val visible = { onEdt { panel.components.map { it.isVisible } } }
            // Only the selected card, "b", is visible.
            assertEquals(listOf(false, true), visible())
            onEdt { selected.value = "a" }
            m.awaitIdle()
            assertEquals(listOf(true, false), visible())
            assert(panel.layout is CardLayout)
        }
    }

    @Test
    fun rowSharesTheFreeWidthByWeightAndAlignsEachChild() {
        mount {
            // Laid out at 200 by 40, the fixed widths 30 and 10 leave 160 for the weighted child,
            // so x runs 0, 30, 190. Centred children of height 10 sit at y 15, and the
            // bottom-aligned one of height 20 at y 20.
            Row(verticalAlignment = Alignment.CenterVertically) {
                RigidArea(30, 10)
                RigidArea(10, 10, SwingModifier.weight(1f))
                RigidArea(10, 20, SwingModifier.align(Alignment.Bottom))
            }
        }.use { m ->
            assertEquals(
                listOf(Rectangle(0, 15, 30, 10), Rectangle(30, 15, 160, 10), Rectangle(190, 20, 10, 20)),
                bounds(m.panel(), 200, 40),
            )
        }
    }

    @Test
    fun columnSpacesItsChildrenAndMirrorsAlignmentInRightToLeft() {
        mount {
            // Laid out at 100 by 100 right to left, Start means the right edge, so 10-wide
            // children sit at x 90. The y positions step 0, 15, 30 with gaps of 5. The fillWidth
            // child spans all 100, and weight without fill keeps the third child at height 10.
            Column(verticalArrangement = Arrangement.spacedBy(5), horizontalAlignment = Alignment.Start) {
                RigidArea(10, 10)
                RigidArea(10, 10, SwingModifier.fillWidth())
                RigidArea(10, 10, SwingModifier.weight(1f, fill = false))
            }
        }.use { m ->
            val panel = m.panel()
            onEdt { panel.componentOrientation = ComponentOrientation.RIGHT_TO_LEFT }
            assertEquals(
                listOf(Rectangle(90, 0, 10, 10), Rectangle(0, 15, 100, 10), Rectangle(90, 30, 10, 10)),
                bounds(panel, 100, 100),
            )
            // Preferred size: the widest child is 10, and the height is three 10s plus two gaps of
            // 5, which is 40.
            assertEquals(Dimension(10, 40), onEdt { panel.preferredSize })
        }
    }

    @Test
    fun flowGridAndGridBagPanelsTakeTheirSettings() {
        val cols = mutableStateOf(0)
        mount {
            FlowPanel(alignment = FlowLayout.LEFT, hgap = 2, vgap = 3)
            // Rows are 2 while cols is 0 and become 0 once cols is set, so one of the two counts
            // is always nonzero.
            GridPanel(rows = if (cols.value == 0) 2 else 0, cols = cols.value, hgap = 4)
            GridBagPanel { RigidArea(1, 1, SwingModifier.item(gridx = 1, weightx = 0.5)) }
        }.use { m ->
            val (flow, grid, gridBag) = onEdt { m.root.components.map { (it as JPanel).layout } }
            // A bare cast smart-casts flow for the reads below, and throws if the layout is
            // another type.
            flow as FlowLayout
            assertEquals(listOf(FlowLayout.LEFT, 2, 3), listOf(flow.alignment, flow.hgap, flow.vgap))
            // Rows and columns both 0 at once would throw: the update orders the two writes.
            onEdt { cols.value = 3 }
            m.awaitIdle()
            grid as GridLayout
            assertEquals(listOf(0, 3, 4), listOf(grid.rows, grid.columns, grid.hgap))
            // The item modifier's gridx and weightx end up in the child's GridBagLayout
            // constraints.
            val constraints = onEdt { (gridBag as GridBagLayout).getConstraints(m.panel(2).getComponent(0)) }
            assertEquals(1 to 0.5, constraints.gridx to constraints.weightx)
        }
    }
}
