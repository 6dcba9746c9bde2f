package org.jetbrains.compose.swing.modifier.appearance

import javax.swing.JComponent
import org.jetbrains.compose.swing.annotations.InternalSwingUiApi
import org.jetbrains.compose.swing.modifier.PropertyElement

/**
 * Writes the test tag to Swing's client-property bag. Null removes the marker.
 */
@OptIn(InternalSwingUiApi::class)
internal class TestTagElement(
    tag: Any?,
) : PropertyElement<JComponent, Any?>(
    JComponent::class.java,
    tag,
    { it.getClientProperty(TEST_TAG_CLIENT_PROPERTY_KEY) },
    { component: JComponent, value: Any? -> component.putClientProperty(TEST_TAG_CLIENT_PROPERTY_KEY, value) },
)
