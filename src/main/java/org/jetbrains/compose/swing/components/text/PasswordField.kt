/*
 * Composable password fields backed by a JPasswordField that is bound to a CharArray value or to a
 * DocumentState. Both CharArray overloads go through PasswordFieldNode, which declares the value
 * against an AppliedValue of PasswordChars, so values are compared by content. One overload
 * reports user edits to onValueChange through PASSWORD_EDITS. The other installs the caller's
 * DocumentListener and feeds each document change into the applied value through PASSWORD_MIRRORS.
 * Every overload ends in PasswordFieldImpl, which creates a DefaultMaskPasswordField and sets
 * columns, echo char and editability before running its own update block.
 */
package org.jetbrains.compose.swing.components.text

import androidx.compose.runtime.Composable
import androidx.compose.runtime.Stable
import androidx.compose.runtime.remember
import javax.swing.JPasswordField
import javax.swing.event.DocumentListener
import javax.swing.text.Document
import javax.swing.text.JTextComponent
import javax.swing.text.Segment
import org.jetbrains.compose.swing.modifier.SwingModifier
import org.jetbrains.compose.swing.modifier.applyModifier
import org.jetbrains.compose.swing.modifier.listener.documentListener
import org.jetbrains.compose.swing.modifier.listener.listener
import org.jetbrains.compose.swing.node.AppliedValue
import org.jetbrains.compose.swing.node.SwingNode
import org.jetbrains.compose.swing.node.SwingNodeUpdater
import org.jetbrains.compose.swing.node.declare
import org.jetbrains.compose.swing.node.rememberAppliedValue

// The part name TextComponents.kt calls; the functions below are its extensions.
internal object PasswordFieldPart

@Composable
internal fun PasswordFieldPart.PasswordField(
    value: CharArray,
    onValueChange: (CharArray) -> Unit,
    modifier: SwingModifier = SwingModifier,
    echoChar: Char? = null,
    columns: Int = 0,
    editable: Boolean = true,
) {
    // The applied value starts as the incoming array wrapped in PasswordChars, so two arrays
    // holding the same characters count as the same value.
    val applied = rememberAppliedValue(PasswordChars(value))
    // PasswordEdit bundles the applied value with the callback, so PASSWORD_EDITS can check each
    // document change against it before calling onValueChange.
    PasswordFieldNode(
        value = value,
        applied = applied,
        modifier = modifier.listener(
            JTextComponent::class,
            PasswordEdit(applied, onValueChange),
            PASSWORD_EDITS,
        ),
        echoChar = echoChar,
        columns = columns,
        editable = editable,
    )
}

@Composable
internal fun PasswordFieldPart.PasswordField(
    value: CharArray,
    documentListener: DocumentListener,
    modifier: SwingModifier = SwingModifier,
    echoChar: Char? = null,
    columns: Int = 0,
    editable: Boolean = true,
) {
    // With no value callback here, passwordMirror is what keeps applied in step with the
    // characters the field actually holds.
    val applied = rememberAppliedValue(PasswordChars(value))
    PasswordFieldNode(
        value = value,
        applied = applied,
        modifier = modifier
            .documentListener(documentListener)
            .passwordMirror(applied),
        echoChar = echoChar,
        columns = columns,
        editable = editable,
    )
}

@Composable
private fun PasswordFieldNode(
    value: CharArray,
    applied: AppliedValue<PasswordChars>,
    modifier: SwingModifier,
    echoChar: Char?,
    columns: Int,
    editable: Boolean,
) {
    // Array keys compare by identity, so passing a freshly allocated CharArray on each
    // recomposition rebuilds this body even when the characters match.
    val body: SwingNodeUpdater<DefaultMaskPasswordField>.() -> Unit = remember(value, applied, modifier) {
        {
            declarePassword(value, applied)
            applyModifier(modifier)
        }
    }
    PasswordFieldImpl(
        echoChar = echoChar,
        columns = columns,
        editable = editable,
        update = body,
    )
}

private fun SwingModifier.passwordMirror(
    applied: AppliedValue<PasswordChars>,
): SwingModifier = listener(
    JTextComponent::class,
    applied,
    PASSWORD_MIRRORS,
)

private fun <C : JPasswordField> SwingNodeUpdater<C>.declarePassword(
    value: CharArray,
    applied: AppliedValue<PasswordChars>,
) {
    // The read lambda remembers the array it handed out last time, across calls.
    var lastRead: CharArray? = null
    // lastRead belongs to this declarePassword call, so a read only wipes arrays handed out by the
    // same declare. A caller must not keep a read array past the next read.
    declare(
        value = PasswordChars(value),
        applied = applied,
        read = {
            // Wipe the previously read password before keeping the new one.
            lastRead?.fill('\u0000')
            PasswordChars(password).also { read ->
                lastRead = read.chars
            }
        },
        write = { charsValue -> text = String(charsValue.chars) },
    )
}

@Composable
internal fun PasswordFieldPart.PasswordField(
    state: DocumentState,
    modifier: SwingModifier = SwingModifier,
    echoChar: Char? = null,
    columns: Int = 0,
    editable: Boolean = true,
) {
    // This body has no declare step; it only applies the modifier extended with the state binding.
    val body: SwingNodeUpdater<DefaultMaskPasswordField>.() -> Unit = remember(state, modifier) {
        {
            applyModifier(modifier.documentStateBinding(state))
        }
    }
    PasswordFieldImpl(
        echoChar = echoChar,
        columns = columns,
        editable = editable,
        update = body,
    )
}

@Composable
private fun PasswordFieldImpl(
    echoChar: Char?,
    columns: Int,
    editable: Boolean,
    update: SwingNodeUpdater<DefaultMaskPasswordField>.() -> Unit,
) {
    // The factory runs only when the node is inserted, so a later columns change reaches the
    // existing field through the columns update below, not through a new field.
    val factory = remember(columns) { { DefaultMaskPasswordField(columns) } }
    // columns goes through update and the other two settings through set. The overload's own
    // update block runs after all three.
    SwingNode(
        factory = factory,
        update = {
            updater.update(columns, PasswordFieldSetColumns)
            updater.set(echoChar, PasswordFieldSetEchoChar)
            updater.set(editable, PasswordFieldSetEditable)
            update()
        }
    )
}

/**
 * This class has no equals, so each composition creates an instance that is unequal to the
 * previous one.
 */
private class PasswordEdit(
    val applied: AppliedValue<PasswordChars>,
    val onValueChange: (CharArray) -> Unit,
)

/**
 * A password field that keeps the echo character its look and feel installed, so a null echoChar
 * can put it back after another one was set.
 */
internal class DefaultMaskPasswordField(columns: Int) : JPasswordField(columns) {
    /**
     * This initializer runs after the JPasswordField constructor, and later setEchoChar calls do
     * not change the value it stored.
     */
    val defaultEchoChar: Char = echoChar
}

private val PASSWORD_EDITS = documentMirrorRegistration<
    JTextComponent,
    PasswordEdit,
    >(
    update = { callback, document ->
        val full = document.fullPassword()
        // Only report edits that differ from the last applied value.
        if (callback.applied.observed(PasswordChars(full))) {
            // The array wrapped for observed and the one passed to onValueChange are distinct, so
            // wiping one leaves the other intact.
            callback.onValueChange(full.copyOf())
        }
    },
    reset = { callback, document ->
        callback.applied.observed(PasswordChars(document.fullPassword()))
    },
)

// Reads the whole document content without creating an intermediate String.
private fun Document.fullPassword(): CharArray {
    // Without partial return, getText fills the segment with the whole requested range in one
    // call.
    val segment = Segment().apply {
        setPartialReturn(false)
    }
    getText(0, length, segment)
    // The segment can point into a larger buffer, so only its window is copied. For example,
    // offset 10 and count 3 copy indices 10 to 12.
    return segment.array.copyOfRange(
        segment.offset,
        segment.offset + segment.count,
    )
}

/**
 * Each document change only feeds applied and calls nothing back, because the caller's
 * DocumentListener receives the events itself.
 */
private val PASSWORD_MIRRORS = documentMirrorRegistration<
    JTextComponent,
    AppliedValue<PasswordChars>,
    >(
    update = { applied, document ->
        applied.observed(PasswordChars(document.fullPassword()))
    },
)

/**
 * For example, PasswordChars(charArrayOf('a')) equals another PasswordChars(charArrayOf('a')),
 * while the two bare arrays are unequal.
 */
@Stable
private class PasswordChars(val chars: CharArray) {
    override fun equals(other: Any?): Boolean =
        other is PasswordChars && chars.contentEquals(other.chars)

    override fun hashCode(): Int = chars.contentHashCode()
}
