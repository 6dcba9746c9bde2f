package org.jetbrains.compose.swing.components

import javax.swing.JComponent
import javax.swing.JSpinner
import javax.swing.SpinnerModel

/**
 * The shared `JSpinner` subclass that exposes [defaultEditor], so a declared `editor { }` can be
 * removed again. `JSpinner.createEditor` is protected, so the look-and-feel's default editor
 * [JComponent] is only reachable from a subclass.
 */
internal class SpinnerComponent(model: SpinnerModel) : JSpinner(model) {
    /**
     * Builds a new default editor for the current model on each call.
     */
    fun defaultEditor(): JComponent = createEditor(model)
}
