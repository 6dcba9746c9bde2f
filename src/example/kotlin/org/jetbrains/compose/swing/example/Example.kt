/*
 * Builds a small list editor whose data flows through two pieces of remembered state: the text
 * field echoes each edit into text, the Add button moves non-blank text into the state list and
 * clears the field, and the label and list box read that list, so each change recomposes them with
 * the new contents.
 */
package org.jetbrains.compose.swing.example

import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import javax.swing.ScrollPaneConstants
import org.jetbrains.compose.swing.components.Label
import org.jetbrains.compose.swing.components.Menu
import org.jetbrains.compose.swing.components.MenuItem
import org.jetbrains.compose.swing.components.button.Button
import org.jetbrains.compose.swing.components.layout.Column
import org.jetbrains.compose.swing.components.layout.Row
import org.jetbrains.compose.swing.components.layout.ScrollPane
import org.jetbrains.compose.swing.components.selection.ListBox
import org.jetbrains.compose.swing.components.text.TextField
import org.jetbrains.compose.swing.modifier.SwingModifier
import org.jetbrains.compose.swing.window.MenuBar
import org.jetbrains.compose.swing.window.Window
import org.jetbrains.compose.swing.window.application

/**
 * The library's example: a text field, a button that adds its text to a list, a label counting the
 * items, and a menu bar whose Exit item ends the application.
 */
fun main() = application {
    // Closing the window and choosing File, then Exit both call exitApplication, so either one
    // ends the application.
    Window(onCloseRequest = ::exitApplication, title = "compose-swing example") {
        MenuBar {
            Menu("File") {
                MenuItem("Exit", onClick = ::exitApplication)
            }
        }
        // The field shows only what text holds, so an edit appears after onValueChange writes it
        // back and the next composition declares it.
        var text by remember { mutableStateOf("") }
        val items = remember { mutableStateListOf<String>() }
        Column {
            Row {
                TextField(text, onValueChange = { text = it }, columns = 20)
                // Whitespace-only input is never added, but the field is cleared either way: "  "
                // leaves items unchanged and empties the field.
                Button("Add", onClick = {
                    if (text.isNotBlank()) items.add(text)
                    text = ""
                })
            }
            // Reading items.size here makes this composition depend on the list, so adding "a" to
            // two items recomposes the label as "3 items".
            Label("${items.size} items")
            // The vertical bar shows only when the list is taller than the pane, and there is
            // never a horizontal bar.
            ScrollPane(
                verticalScrollbar = ScrollPaneConstants.VERTICAL_SCROLLBAR_AS_NEEDED,
                horizontalScrollbar = ScrollPaneConstants.HORIZONTAL_SCROLLBAR_NEVER,
            ) {
                // toList hands ListBox a plain list built from the state list at this composition.
                ListBox(items.toList(), modifier = SwingModifier.viewport())
            }
        }
    }
}
