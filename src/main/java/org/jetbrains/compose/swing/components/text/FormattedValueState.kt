package org.jetbrains.compose.swing.components.text

import androidx.compose.runtime.Composable
import androidx.compose.runtime.Stable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import java.beans.PropertyChangeListener
import java.text.ParseException
import javax.swing.JFormattedTextField
import org.jetbrains.compose.swing.modifier.SwingModifier
import org.jetbrains.compose.swing.modifier.binding

// The part name TextComponents.kt calls; the functions below are its extensions.
internal object FormattedValueStatePart

/**
 * The state is created once per composition slot, so later initialValue arguments are ignored.
 */
@Composable
internal fun FormattedValueStatePart.rememberFormattedValueState(
    initialValue: Any? = null,
): FormattedValueState = remember {
    // remember has no keys, so the same state survives recomposition with different arguments.
    FormattedValueState(initialValue)
}

/**
 * Binds the state to a JFormattedTextField, using the state's bind and unbind as the binding
 * hooks.
 */
internal fun FormattedValueStatePart.formattedValueStateBinding(
    modifier: SwingModifier,
    state: FormattedValueState,
): SwingModifier {
    // The binding applies only to a JFormattedTextField node.
    return modifier.binding(JFormattedTextField::class.java, state, FormattedValueState::bind, FormattedValueState::unbind)
}

/**
 * The value of a [FormattedTextField] held outside it: commits from the field are written to
 * [value], and [isEditValid] tells whether the text being edited would parse.
 */
@Stable
class FormattedValueState internal constructor(initialValue: Any?) {
    /** The last committed value; assigning it shows the new value in the bound field. */
    var value: Any? by mutableStateOf(initialValue)

    /** Whether the field's current text is a valid edit; true while no field is bound. */
    var isEditValid: Boolean by mutableStateOf(true)
        /**
         * Written only by the validity listener and by bind and unbind.
         */
        private set

    /**
     * The one field currently bound, or null.
     */
    private var field: JFormattedTextField? = null
    /**
     * Kept as one instance, so unbind removes exactly the listener that bind added.
     */
    private val editValidListener = PropertyChangeListener { event ->
        isEditValid = (event.source as JFormattedTextField).isEditValid
    }

    /**
     * Commits the bound field's text as its value; false when no field is bound, the field has no
     * formatter, or the text does not parse.
     */
    fun commit(): Boolean {
        val field = field ?: return false
        // commitEdit does nothing without a formatter, so it would look like a success.
        if (field.formatter == null) return false
        return try {
            field.commitEdit()
            true
        } catch (rejected: ParseException) {
            false
        }
    }

    // One field at a time: binding another leaves the previous one unwatched.
    internal fun bind(field: JFormattedTextField) {
        // Also covers rebinding the same field: its listener is removed first, so it is never
        // added twice.
        this.field?.let(::unbind)
        field.addPropertyChangeListener("editValid", editValidListener)
        this.field = field
        // The listener fires only on changes, so the current validity is read once here.
        isEditValid = field.isEditValid
    }

    internal fun unbind(field: JFormattedTextField) {
        // Removed even from a field that is not the bound one; the state is only reset for the
        // bound one.
        field.removePropertyChangeListener("editValid", editValidListener)
        if (field === this.field) {
            this.field = null
            isEditValid = true
        }
    }
}
