package org.jetbrains.compose.swing.components

import javax.swing.JSpinner
import org.jetbrains.compose.swing.node.SwingNodeHolder

/**
 * Installs the editor described by an [EditorDeclaration] on the spinner, unless that declaration
 * has already been composed.
 */
internal class SpinnerEditorSetter : (SwingNodeHolder<*>, Any?) -> Unit {

    /**
     * Assumes the holder's component is a JSpinner that is also a SpinnerComponent and the value
     * is an EditorDeclaration; any other type throws ClassCastException.
     */
    override fun invoke(holder: SwingNodeHolder<*>, value: Any?) {
        val component = holder.component
        val declaration = value as EditorDeclaration
        with(component as JSpinner) {
            // A composed declaration is skipped, so its editor is never replaced.
            if (!declaration.composed) {
                this.editor = (this as SpinnerComponent).declaredEditor(declaration)
            }
        }
    }
}
