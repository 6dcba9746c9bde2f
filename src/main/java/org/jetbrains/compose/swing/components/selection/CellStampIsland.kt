package org.jetbrains.compose.swing.components.selection

import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionContext
import androidx.compose.runtime.ControlledComposition
import androidx.compose.runtime.State
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.snapshots.Snapshot

import java.awt.Component
import java.awt.Container
import org.jetbrains.compose.swing.node.SwingApplier
import org.jetbrains.compose.swing.node.SwingNodeHolder

/**
 * Composes [body] only while [hasCell] holds `true`.
 */
@Composable
internal fun Stamp(hasCell: State<Boolean>, body: @Composable () -> Unit) {
    // Reading the state here makes this scope recompose when it flips, so body enters or leaves
    // composition.
    if (hasCell.value) body()
}

/**
 * Shared empty Container, one instance for every use of it.
 */
internal val EMPTY_CELL = Container()

/**
 * One reused composition of [body], joined to [parentContext], that a cell renderer stamps for each
 * cell: [stamp] writes the cell's inputs, recomposes and applies at once, and returns the single
 * component [body] composed.
 */
internal class CellStampIsland(
    private val parentContext: CompositionContext,
    private val body: @Composable () -> Unit,
) {
    private val hasCellState = mutableStateOf(false)

    /**
     * The composed cell is only held here: a renderer pane re-parents it when painting, which the
     * applier tolerates, since it removes children by identity.
     */
    private val root = SwingNodeHolder(Container())

    private var composition: ControlledComposition? = null
    private var current: Component = EMPTY_CELL
    private var stamping = false
    private var disposed = false

    private val content: @Composable () -> Unit = { Stamp(hasCellState, body) }

    /**
     * Writes [hasCell] and, through [writeInputs], the cell's inputs, then recomposes what read them
     * before returning. Mid-stamp (a renderer asked again while composing) the current cell comes
     * back; a disposed island gives [EMPTY_CELL].
     */
    fun stamp(hasCell: Boolean, writeInputs: () -> Unit): Component {
        if (disposed) return EMPTY_CELL
        if (stamping) return current
        stamping = true
        try {
            val written = mutableSetOf<Any>()
            Snapshot.observe(writeObserver = { written += it }) {
                hasCellState.value = hasCell
                writeInputs()
            }
            // The recomposer would learn of these writes only later; the cell is needed now.
            val composition = composition ?: ControlledComposition(SwingApplier(root), parentContext).also { composition = it }
            composition.recordModificationsOf(written)
            composition.setContent(content)
            val cells = root.children
            check(cells.size <= 1) { "A composed cell emits one top-level component, not ${cells.size}" }
            current = cells.singleOrNull()?.component ?: EMPTY_CELL
        } finally {
            stamping = false
        }
        return current
    }

    fun dispose() {
        disposed = true
        composition?.dispose()
        composition = null
        current = EMPTY_CELL
    }
}
