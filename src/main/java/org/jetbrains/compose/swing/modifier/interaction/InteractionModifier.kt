/*
 * Extension functions that set Swing component properties, attach listeners and add focus,
 * verification, caret and popup behaviour through SwingModifier. Plain properties go through
 * propertyElement with the desired value, a reader of the component's current value and a writer;
 * listeners and group membership go through binding with a target class, one shared object and
 * bind and unbind lambdas; the rest add dedicated elements with then.
 */
@file:JvmMultifileClass
@file:JvmName("InteractionModifierKt")

package org.jetbrains.compose.swing.modifier.interaction

import androidx.compose.runtime.Composable
import androidx.compose.runtime.rememberCompositionContext

import java.awt.Component
import java.awt.event.ActionListener
import java.awt.event.FocusAdapter
import java.awt.event.FocusEvent
import java.awt.event.FocusListener
import java.awt.event.MouseAdapter
import java.awt.event.MouseEvent
import java.awt.event.MouseListener

import javax.swing.AbstractButton
import javax.swing.ButtonGroup
import javax.swing.JButton
import javax.swing.JComponent
import javax.swing.JPopupMenu
import javax.swing.JTextField
import javax.swing.text.AbstractDocument
import javax.swing.text.Caret
import javax.swing.text.DefaultCaret
import javax.swing.text.DocumentFilter
import javax.swing.text.JTextComponent
import javax.swing.text.NavigationFilter

import org.jetbrains.compose.swing.annotations.InternalSwingUiApi
import org.jetbrains.compose.swing.constants.CaretUpdatePolicy
import org.jetbrains.compose.swing.modifier.SwingModifier
import org.jetbrains.compose.swing.modifier.binding
import org.jetbrains.compose.swing.modifier.propertyElement

fun SwingModifier.actionCommand(command: String?): SwingModifier =
    then(
        propertyElement<AbstractButton, String?>(
            command,
            // Read from the model: AbstractButton.getActionCommand falls back to the label text.
            { it.model.actionCommand },
            { component, value -> component.actionCommand = value },
        )
    )

/**
 * ButtonGroup::add and ButtonGroup::remove are the bind and unbind steps, with the group as the
 * bound object and the button as argument.
 */
fun SwingModifier.buttonGroup(group: ButtonGroup): SwingModifier =
    binding(
        AbstractButton::class.java,
        group,
        ButtonGroup::add,
        ButtonGroup::remove,
    )

fun SwingModifier.caret(caret: Caret): SwingModifier =
    then(CaretElement(caret))

/**
 * Reads and writes go through the component's current caret, so the rate lands on whichever Caret
 * is installed at the time of the write.
 */
fun SwingModifier.caretBlinkRate(rate: Int): SwingModifier =
    then(
        propertyElement<JTextComponent, Int>(
            rate,
            { it.caret.blinkRate },
            { component, value -> component.caret.blinkRate = value },
        )
    )

/**
 * Only DefaultCaret has an update policy; with any other caret the write does nothing and the
 * reader returns the requested policy, so reader and requested value agree.
 */
fun SwingModifier.caretUpdatePolicy(@CaretUpdatePolicy policy: Int): SwingModifier =
    then(
        propertyElement<JTextComponent, Int>(
            policy,
            { (it.caret as? DefaultCaret)?.updatePolicy ?: policy },
            { component, value -> (component.caret as? DefaultCaret)?.updatePolicy = value },
        )
    )

/**
 * Sets isDefaultCapable, that is whether the button may act as a default button; it does not make
 * it the root pane's default button.
 */
fun SwingModifier.defaultButton(isDefaultButton: Boolean = true): SwingModifier =
    then(
        propertyElement<JButton, Boolean>(
            isDefaultButton,
            { it.isDefaultCapable },
            { component, value -> component.isDefaultCapable = value },
        )
    )

/**
 * Only an AbstractDocument holds a filter; for other documents the reader gives null and the write
 * is skipped.
 */
fun SwingModifier.documentFilter(filter: DocumentFilter?): SwingModifier =
    then(
        propertyElement<JTextComponent, DocumentFilter?>(
            filter,
            { (it.document as? AbstractDocument)?.documentFilter },
            { component, value -> (component.document as? AbstractDocument)?.documentFilter = value },
        )
    )

/**
 * The index is stored as a client property under the key focusTraversalIndex; reader and writer
 * use Any?, so the boxed Int is not type-checked on read.
 */
fun SwingModifier.focusTraversalIndex(index: Int): SwingModifier =
    then(
        propertyElement<JComponent, Any?>(
            index,
            { it.getClientProperty("focusTraversalIndex") },
            { component, value -> component.putClientProperty("focusTraversalIndex", value) },
        )
    )

/**
 * Always writes true under the client property key orderedFocusTraversal.
 */
fun SwingModifier.orderedFocusTraversal(): SwingModifier =
    then(
        propertyElement<JComponent, Any?>(
            true,
            { it.getClientProperty("orderedFocusTraversal") },
            { component, value -> component.putClientProperty("orderedFocusTraversal", value) },
        )
    )

/**
 * Adds the shared InitialFocusElement object, whose identity-based equals makes every use compare
 * equal.
 */
fun SwingModifier.initialFocus(): SwingModifier =
    then(InitialFocusElement)

/**
 * Elements compare equal only when they hold the same lambda instance, so a new lambda object
 * yields an unequal element.
 */
fun SwingModifier.inputVerifier(verify: () -> Boolean): SwingModifier =
    then(InputVerifierElement(verify))

fun SwingModifier.verifyInputWhenFocusTarget(verify: Boolean): SwingModifier =
    then(
        propertyElement<JComponent, Boolean>(
            verify,
            { it.verifyInputWhenFocusTarget },
            { component, value -> component.verifyInputWhenFocusTarget = value },
        )
    )

fun SwingModifier.focusable(focusable: Boolean): SwingModifier =
    then(
        propertyElement<Component, Boolean>(
            focusable,
            { it.isFocusable },
            { component, value -> component.isFocusable = value },
        )
    )

fun SwingModifier.enabled(enabled: Boolean): SwingModifier =
    then(
        propertyElement<Component, Boolean>(
            enabled,
            { it.isEnabled },
            { component, value -> component.isEnabled = value },
        )
    )

/**
 * One adapter is created per call and captures both callbacks; the same listener object goes to
 * add and remove, so removal finds the one that was added.
 */
fun SwingModifier.onHover(onEnter: () -> Unit = {}, onExit: () -> Unit = {}): SwingModifier =
    binding(
        Component::class.java,
        object : MouseAdapter() {
            override fun mouseEntered(e: MouseEvent) {
                onEnter()
            }

            override fun mouseExited(e: MouseEvent) {
                onExit()
            }
        },
        { listener: MouseListener, component: Component -> component.addMouseListener(listener) },
        { listener: MouseListener, component: Component -> component.removeMouseListener(listener) },
    )

fun SwingModifier.onFocus(onGained: () -> Unit = {}, onLost: () -> Unit = {}): SwingModifier =
    binding(
        Component::class.java,
        object : FocusAdapter() {
            override fun focusGained(e: FocusEvent) {
                onGained()
            }

            override fun focusLost(e: FocusEvent) {
                onLost()
            }
        },
        { listener: FocusListener, component: Component -> component.addFocusListener(listener) },
        { listener: FocusListener, component: Component -> component.removeFocusListener(listener) },
    )

/**
 * A null callback turns its mouse event into a no-op; AWT reports mouseClicked separately after a
 * press and release, so a plain click can reach all three callbacks.
 */
fun SwingModifier.onPointerEvent(
    onPress: ((MouseEvent) -> Unit)? = null,
    onRelease: ((MouseEvent) -> Unit)? = null,
    onClick: ((MouseEvent) -> Unit)? = null,
): SwingModifier =
    binding(
        Component::class.java,
        object : MouseAdapter() {
            override fun mousePressed(e: MouseEvent) {
                onPress?.invoke(e)
            }

            override fun mouseReleased(e: MouseEvent) {
                onRelease?.invoke(e)
            }

            override fun mouseClicked(e: MouseEvent) {
                onClick?.invoke(e)
            }
        },
        { listener: MouseListener, component: Component -> component.addMouseListener(listener) },
        { listener: MouseListener, component: Component -> component.removeMouseListener(listener) },
    )

fun SwingModifier.navigationFilter(filter: NavigationFilter?): SwingModifier =
    then(
        propertyElement<JTextComponent, NavigationFilter?>(
            filter,
            { it.navigationFilter },
            { component, value -> component.navigationFilter = value },
        )
    )

/**
 * JTextField fires an ActionEvent on Enter; only JTextField targets take this binding.
 */
fun SwingModifier.onAccept(onAccept: () -> Unit): SwingModifier =
    binding(
        JTextField::class.java,
        ActionListener {
            onAccept()
        },
        { listener: ActionListener, component: JTextField -> component.addActionListener(listener) },
        { listener: ActionListener, component: JTextField -> component.removeActionListener(listener) },
    )

/**
 * Passes showPopupAt as the display step to the overload below.
 */
@OptIn(InternalSwingUiApi::class)
@Composable
fun SwingModifier.popupMenu(
    expanded: Boolean,
    onDismiss: () -> Unit,
    content: @Composable () -> Unit,
): SwingModifier = popupMenu(
    expanded = expanded,
    onDismiss = onDismiss,
    display = ::showPopupAt,
    content = content,
)

/**
 * The caller decides how the menu is shown; expanded, onDismiss, display and content all go into
 * one PopupMenuElement, created anew on each composition of this call.
 */
@InternalSwingUiApi
@Composable
fun SwingModifier.popupMenu(
    expanded: Boolean,
    onDismiss: () -> Unit,
    display: (JPopupMenu, Component, Int, Int) -> Unit,
    content: @Composable () -> Unit,
): SwingModifier {
    // The menu's content is composed as a child of this composition, as for contextMenu.
    val parentContext = rememberCompositionContext()
    return then(PopupMenuElement(parentContext, expanded, onDismiss, display, content))
}
