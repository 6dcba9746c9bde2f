/*
 * Declares the package's public text-component API as top-level functions, each passing its
 * arguments unchanged to a matching Part object, so the default values written here are the ones
 * callers get. Every component comes in three overloads: a value plus a Kotlin callback, a value
 * plus a raw Swing listener, or a shared state object. The state objects come from the @Composable
 * remember functions, which can only be called during composition. The SwingModifier binding
 * extensions attach an existing state to a modifier chain.
 */
package org.jetbrains.compose.swing.components.text

import androidx.compose.runtime.Composable
import java.beans.PropertyChangeListener
import java.net.URL
import javax.swing.JFormattedTextField
import javax.swing.event.DocumentListener
import javax.swing.event.HyperlinkListener
import javax.swing.text.Document
import javax.swing.text.EditorKit
import org.jetbrains.compose.swing.constants.ContentType
import org.jetbrains.compose.swing.constants.FocusLostBehavior
import org.jetbrains.compose.swing.modifier.SwingModifier

/**
 * An extension on SwingModifier, so it can be chained onto a modifier; it passes the receiver
 * through as the first argument.
 */
fun SwingModifier.documentStateBinding(state: DocumentState) =
    DocumentStatePart.documentStateBinding(this, state)

/**
 * Builds the state from a content-type string, which is limited to ContentType values by the
 * annotation. A null content type is passed on as-is, and choosing a default is left to the Part.
 */
@Composable
fun rememberDocumentState(
    initialText: CharSequence? = null,
    @ContentType
    contentType: String? = null
) = DocumentStatePart.rememberDocumentState(initialText, contentType)

/**
 * Takes an explicit EditorKit in place of a content type, for callers that already hold a kit.
 */
@Composable
fun rememberDocumentState(
    kit: EditorKit,
    initialText: CharSequence? = null
) = DocumentStatePart.rememberDocumentState(kit, initialText)

/**
 * Wraps a Document the caller already owns. The kit is optional here, unlike in the overload
 * above.
 */
@Composable
fun rememberDocumentState(document: Document, kit: EditorKit? = null) =
    DocumentStatePart.rememberDocumentState(document, kit)

fun editorKitFor(@ContentType contentType: String) =
    DocumentStatePart.editorKitFor(contentType)

/**
 * The callback receives the link as a String. Use the HyperlinkListener overload below when the
 * full Swing event is needed. The default callback is an empty lambda, so link activation does
 * nothing unless the caller supplies one.
 */
@Composable
fun EditorPane(
    markup: String,
    onLinkActivate: (url: String) -> Unit = {},
    modifier: SwingModifier = SwingModifier,
    @ContentType
    contentType: String? = null,
    baseUrl: URL? = null
) = EditorPanePart.EditorPane(markup, onLinkActivate, modifier, contentType, baseUrl)

/**
 * An object implementing HyperlinkListener selects this overload instead of the String-callback
 * one above.
 */
@Composable
fun EditorPane(
    markup: String,
    hyperlinkListener: HyperlinkListener,
    modifier: SwingModifier = SwingModifier,
    @ContentType
    contentType: String? = null,
    baseUrl: URL? = null
) = EditorPanePart.EditorPane(markup, hyperlinkListener, modifier, contentType, baseUrl)

/**
 * Has no markup parameter: the content comes from the DocumentState. Editing is on by default,
 * unlike the markup overloads, which take no editable flag.
 */
@Composable
fun EditorPane(
    state: DocumentState,
    modifier: SwingModifier = SwingModifier,
    editable: Boolean = true
) = EditorPanePart.EditorPane(state, modifier, editable)

/**
 * The overloads below mirror EditorPane, but none of them takes a content type or base URL.
 */
@Composable
fun TextPane(
    value: String,
    onValueChange: (markup: String) -> Unit,
    modifier: SwingModifier = SwingModifier,
    editable: Boolean = true
) = EditorPanePart.TextPane(value, onValueChange, modifier, editable)

@Composable
fun TextPane(
    value: String,
    documentListener: DocumentListener,
    modifier: SwingModifier = SwingModifier,
    editable: Boolean = true
) = EditorPanePart.TextPane(value, documentListener, modifier, editable)

@Composable
fun TextPane(
    state: DocumentState,
    modifier: SwingModifier = SwingModifier,
    editable: Boolean = true
) = EditorPanePart.TextPane(state, modifier, editable)

/**
 * With the default COMMIT_OR_REVERT policy, Swing commits a valid edit when focus is lost and
 * reverts an invalid one. A columns value of 0 leaves the preferred width to Swing.
 * onEditValidChange is nullable, so it can be omitted.
 */
@Composable
fun FormattedTextField(
    value: Any?,
    onValueChange: (Any?) -> Unit,
    modifier: SwingModifier = SwingModifier,
    formatterFactory: JFormattedTextField.AbstractFormatterFactory? = null,
    onEditValidChange: ((isValid: Boolean) -> Unit)? = null,
    @FocusLostBehavior
    focusLostBehavior: Int = JFormattedTextField.COMMIT_OR_REVERT,
    columns: Int = 0,
    editable: Boolean = true
) = FormattedTextFieldPart.FormattedTextField(
    value,
    onValueChange,
    modifier,
    formatterFactory,
    onEditValidChange,
    focusLostBehavior,
    columns,
    editable
)

/**
 * Takes a PropertyChangeListener in place of the value callback. All other parameters and defaults
 * match the overload above.
 */
@Composable
fun FormattedTextField(
    value: Any?,
    valuePropertyChangeListener: PropertyChangeListener,
    modifier: SwingModifier = SwingModifier,
    formatterFactory: JFormattedTextField.AbstractFormatterFactory? = null,
    onEditValidChange: ((isValid: Boolean) -> Unit)? = null,
    @FocusLostBehavior
    focusLostBehavior: Int = JFormattedTextField.COMMIT_OR_REVERT,
    columns: Int = 0,
    editable: Boolean = true
) = FormattedTextFieldPart.FormattedTextField(
    value,
    valuePropertyChangeListener,
    modifier,
    formatterFactory,
    onEditValidChange,
    focusLostBehavior,
    columns,
    editable
)

/**
 * Has no onEditValidChange parameter, unlike the two overloads above.
 */
@Composable
fun FormattedTextField(
    state: FormattedValueState,
    modifier: SwingModifier = SwingModifier,
    formatterFactory: JFormattedTextField.AbstractFormatterFactory? = null,
    @FocusLostBehavior
    focusLostBehavior: Int = JFormattedTextField.COMMIT_OR_REVERT,
    columns: Int = 0,
    editable: Boolean = true
) = FormattedTextFieldPart.FormattedTextField(
    state,
    modifier,
    formatterFactory,
    focusLostBehavior,
    columns,
    editable
)

/**
 * The initial value is untyped (Any?) and defaults to null.
 */
@Composable
fun rememberFormattedValueState(initialValue: Any? = null) =
    FormattedValueStatePart.rememberFormattedValueState(initialValue)

/**
 * Attaches an existing FormattedValueState through the modifier chain; the receiver is passed on
 * as the first argument.
 */
fun SwingModifier.formattedValueStateBinding(state: FormattedValueState) =
    FormattedValueStatePart.formattedValueStateBinding(this, state)

/**
 * The value and the callback use CharArray rather than String. A null echoChar passes no character
 * through, leaving the choice to the Part.
 */
@Composable
fun PasswordField(
    value: CharArray,
    onValueChange: (CharArray) -> Unit,
    modifier: SwingModifier = SwingModifier,
    echoChar: Char? = null,
    columns: Int = 0,
    editable: Boolean = true
) = PasswordFieldPart.PasswordField(
    value,
    onValueChange,
    modifier,
    echoChar,
    columns,
    editable
)

/**
 * The same as above, but changes are delivered through a Swing DocumentListener.
 */
@Composable
fun PasswordField(
    value: CharArray,
    documentListener: DocumentListener,
    modifier: SwingModifier = SwingModifier,
    echoChar: Char? = null,
    columns: Int = 0,
    editable: Boolean = true
) = PasswordFieldPart.PasswordField(
    value,
    documentListener,
    modifier,
    echoChar,
    columns,
    editable
)

@Composable
fun PasswordField(
    state: DocumentState,
    modifier: SwingModifier = SwingModifier,
    echoChar: Char? = null,
    columns: Int = 0,
    editable: Boolean = true
) = PasswordFieldPart.PasswordField(
    state,
    modifier,
    echoChar,
    columns,
    editable
)

/**
 * Defaults to 5 rows, 30 columns, a tab size of 4 and no wrapping. wrapStyleWord is passed through
 * separately from lineWrap.
 */
@Composable
fun TextArea(
    value: String,
    onValueChange: (String) -> Unit,
    modifier: SwingModifier = SwingModifier,
    rows: Int = 5,
    columns: Int = 30,
    editable: Boolean = true,
    lineWrap: Boolean = false,
    wrapStyleWord: Boolean = false,
    tabSize: Int = 4
) = TextAreaPart.TextArea(
    value,
    onValueChange,
    modifier,
    rows,
    columns,
    editable,
    lineWrap,
    wrapStyleWord,
    tabSize
)

@Composable
fun TextArea(
    value: String,
    documentListener: DocumentListener,
    modifier: SwingModifier = SwingModifier,
    rows: Int = 5,
    columns: Int = 30,
    editable: Boolean = true,
    lineWrap: Boolean = false,
    wrapStyleWord: Boolean = false,
    tabSize: Int = 4
) = TextAreaPart.TextArea(
    value,
    documentListener,
    modifier,
    rows,
    columns,
    editable,
    lineWrap,
    wrapStyleWord,
    tabSize
)

/**
 * Shares its text through DocumentState, so the same state can also back another component that
 * accepts a DocumentState.
 */
@Composable
fun TextArea(
    state: DocumentState,
    modifier: SwingModifier = SwingModifier,
    rows: Int = 5,
    columns: Int = 30,
    editable: Boolean = true,
    lineWrap: Boolean = false,
    wrapStyleWord: Boolean = false,
    tabSize: Int = 4
) = TextAreaPart.TextArea(
    state,
    modifier,
    rows,
    columns,
    editable,
    lineWrap,
    wrapStyleWord,
    tabSize
)

/**
 * With columns left at 0, Swing sizes the field from other factors.
 */
@Composable
fun TextField(
    value: String,
    onValueChange: (String) -> Unit,
    modifier: SwingModifier = SwingModifier,
    columns: Int = 0,
    editable: Boolean = true
) = TextFieldPart.TextField(value, onValueChange, modifier, columns, editable)

@Composable
fun TextField(
    value: String,
    documentListener: DocumentListener,
    modifier: SwingModifier = SwingModifier,
    columns: Int = 0,
    editable: Boolean = true
) = TextFieldPart.TextField(value, documentListener, modifier, columns, editable)

/**
 * The state-based overload; like the other DocumentState overloads, it takes no value or callback.
 */
@Composable
fun TextField(
    state: DocumentState,
    modifier: SwingModifier = SwingModifier,
    columns: Int = 0,
    editable: Boolean = true
) = TextFieldPart.TextField(state, modifier, columns, editable)
