package org.jetbrains.compose.swing.components.selection

import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.runtime.getValue

import java.awt.Container

/**
 * Composes [body] only while [hasCell] holds `true`.
 */
@Composable
internal fun Stamp(hasCell: State<Boolean>, body: @Composable () -> Unit) {
    // Reading the state here makes this scope recompose when it flips, so body enters or leaves
    // composition.
    val v by hasCell
    if (v) body()
}

/**
 * Shared empty Container, one instance for every use of it.
 */
internal val EMPTY_CELL = Container()
