package org.jetbrains.compose.swing.components.selection

import javax.swing.JList
import org.jetbrains.compose.swing.modifier.SwingModifier

/** How a list sizes its cells: a prototype value, fixed sides (-1 = measured), or both. */
internal data class CellSizing(val prototype: Any?, val width: Int, val height: Int)

internal fun readCellSizing(list: JList<*>): CellSizing =
    CellSizing(list.prototypeCellValue, list.fixedCellWidth, list.fixedCellHeight)

/**
 * Sets [sizing] on [list]. A fixed side is written unless a prototype measured it, so -1 without
 * a prototype brings back per-row measuring.
 */
internal fun applyCellSizing(list: JList<*>, sizing: CellSizing) {
    /**
     * A JList<*> accepts no prototype value, so it is widened to JList<Any?> to set any value.
     */
    @Suppress("UNCHECKED_CAST")
    val target = list as JList<Any?>
    // A JList re-measures only when the prototype changes, so clear it first to measure anew
    // through the current renderer.
    target.prototypeCellValue = null
    target.prototypeCellValue = sizing.prototype
    /**
     * Example: a prototype with width -1 keeps the width measured from the prototype; width 120
     * replaces it; no prototype and -1 measures each row again.
     */
    if (sizing.prototype == null || sizing.width != -1) target.fixedCellWidth = sizing.width
    if (sizing.prototype == null || sizing.height != -1) target.fixedCellHeight = sizing.height
}

/** Carries the requested sizing to the list's [CellSizingNode]; equal sizing does no work. */
internal data class CellSizingElement(private val sizing: CellSizing) :
    SwingModifier.NodeElement<JList<Any>, CellSizingNode>() {
    /**
     * A class literal cannot carry the type argument, so the cast supplies it.
     */
    @Suppress("UNCHECKED_CAST")
    override val targetType: Class<JList<Any>> get() = JList::class.java as Class<JList<Any>>

    override fun create(): CellSizingNode = CellSizingNode()

    override fun update(node: CellSizingNode) = node.apply(sizing)
}

/** Sizes the list's cells from [prototype], [width] and [height]; see [applyCellSizing]. */
internal fun SwingModifier.listCellSizing(prototype: Any?, width: Int, height: Int): SwingModifier =
    then(CellSizingElement(CellSizing(prototype, width, height)))
