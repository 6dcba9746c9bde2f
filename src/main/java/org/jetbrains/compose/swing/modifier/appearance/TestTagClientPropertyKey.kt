package org.jetbrains.compose.swing.modifier.appearance

import org.jetbrains.compose.swing.annotations.InternalSwingUiApi

/**
 * Client-property key under which [TestTagElement] stores a component's test tag.
 */
@InternalSwingUiApi
public val TEST_TAG_CLIENT_PROPERTY_KEY: Any = "org.jetbrains.compose.swing.testTag"
