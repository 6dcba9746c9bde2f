package org.jetbrains.compose.swing.components

import javax.swing.JComponent
import javax.swing.JSpinner
import javax.swing.SpinnerDateModel
import javax.swing.SpinnerModel
import javax.swing.SpinnerNumberModel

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

    /**
     * The editor [declaration] asks for: a [JSpinner.DateEditor] or [JSpinner.NumberEditor] with its
     * format, or the default editor without a format or over another model.
     */
    fun declaredEditor(declaration: EditorDeclaration): JComponent {
        val format = declaration.format ?: return defaultEditor()
        return when (model) {
            is SpinnerDateModel -> DateEditor(this, format)
            is SpinnerNumberModel -> NumberEditor(this, format)
            else -> defaultEditor()
        }
    }
}
