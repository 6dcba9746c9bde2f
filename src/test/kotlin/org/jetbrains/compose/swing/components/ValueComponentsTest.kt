/*
 * Mounts sliders and spinners and checks that values travel both ways: declared values reach the
 * component, and user changes come back through callbacks or listeners. Each test changes state or
 * the component on the EDT through act, which waits for the composition. It then compares what the
 * component shows with what the callbacks recorded. The tests also cover bounds and steps kept in
 * the component's model, clamping, a single settled report per drag, and components built over a
 * caller's own model, which is used as is.
 */
package org.jetbrains.compose.swing.components

import androidx.compose.runtime.mutableStateOf
import java.text.DecimalFormat
import java.util.Calendar
import java.util.Date
import javax.swing.DefaultBoundedRangeModel
import javax.swing.JLabel
import javax.swing.JPanel
import javax.swing.JSlider
import javax.swing.JSpinner
import javax.swing.SpinnerDateModel
import javax.swing.SpinnerListModel
import javax.swing.SpinnerNumberModel
import javax.swing.event.ChangeListener
import org.jetbrains.compose.swing.testing.mount
import org.jetbrains.compose.swing.testing.onEdt
import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Assertions.assertSame
import org.junit.jupiter.api.Test

class ValueComponentsTest {
    @Test
    fun sliderValueGoesBothWaysAndADragSettlesOnce() {
        val value = mutableStateOf(10)
        val max = mutableStateOf(100)
        val changes = mutableListOf<Int>()
        val settled = mutableListOf<Int>()
        val labels = mutableStateOf<Map<Int, String>?>(mapOf(0 to "lo", 100 to "hi"))
        mount {
            // Every reported value is adopted back into the state, so the slider and value.value
            // stay equal.
            Slider(value.value, { changes += it; value.value = it }, onValueSettled = { settled += it },
                max = max.value, majorTickSpacing = 50, paintLabels = true, labels = labels.value)
        }.use { m ->
            val slider = m.child<JSlider>(0)
            m.act { value.value = 20 }
            assertEquals(20, onEdt { slider.value })
            // The supplied map becomes the label table. The texts are sorted because the table's
            // element order is not fixed.
            assertEquals(listOf("hi", "lo"), onEdt { slider.labelTable.elements().toList().map { (it as JLabel).text }.sorted() })
            m.act { labels.value = null }
            // Without a map, the slider makes standard labels every 50 over 0 to 100, giving
            // three: 0, 50 and 100.
            assertEquals(3, onEdt { slider.labelTable.size() })
            // The declared changes above were not reported back.
            assertEquals(emptyList<Int>(), changes)
            m.act {
                // Marks a drag. Each move made while adjusting is reported as a change, and the
                // final value is reported as settled once, when adjusting ends.
                slider.valueIsAdjusting = true
                slider.value = 40
                slider.value = 45
                slider.valueIsAdjusting = false
            }
            assertEquals(listOf(40, 45) to listOf(45), changes to settled)
            // A narrower range clamps the value, and the clamped value is reported.
            m.act { max.value = 30 }
            // A max of 30 below the current 45 clamps the slider to 30, and that value reaches the
            // state through onValueChange.
            assertEquals(30 to 30, onEdt { slider.value } to value.value)
            assertEquals(listOf(45, 30), settled)
        }
    }

    @Test
    fun sliderOverModelOrWithListenerReportsMoves() {
        val model = DefaultBoundedRangeModel(5, 0, 0, 10)
        val listened = DefaultBoundedRangeModel()
        val heard = mutableListOf<Int>()
        mount {
            Slider(model, onValueChange = { heard += it })
            // Declared at 3 with only a listener, so nothing adopts a move of this slider.
            Slider(3, ChangeListener { heard += (it.source as JSlider).value })
            Slider(listened, ChangeListener { heard += -1 })
        }.use { m ->
            assertSame(model, m.child<JSlider>(0).model)
            assertSame(listened, m.child<JSlider>(2).model)
            m.act { model.value = 7 }
            // A move the caller does not adopt is put back to the declared value.
            m.act { m.child<JSlider>(1).value = 8 }
            m.act { listened.value = 4 }
            // 7 comes from the shared model, 8 from the user's move, 3 from the slider being put
            // back to its declared value, and -1 from the listened model.
            assertEquals(listOf(7, 8, 3, -1), heard)
            assertEquals(3, m.child<JSlider>(1).let { onEdt { it.value } })
        }
    }

    @Test
    fun spinnerOverNumbersKeepsBoundsAndValue() {
        val value = mutableStateOf<Number>(4)
        val max = mutableStateOf<Number?>(10)
        mount {
            // Starting at 4 with step 2, nextValue gives 6.
            Spinner(value.value, { value.value = it }, min = 0, max = max.value, step = 2, format = "0.0")
        }.use { m ->
            val spinner = m.child<JSpinner>(0)
            val model = onEdt { spinner.model as SpinnerNumberModel }
            m.act { spinner.value = spinner.nextValue }
            assertEquals(6, value.value)
            m.act { value.value = 2 }
            // Min, max and step are kept in the spinner's SpinnerNumberModel alongside the value.
            assertEquals(listOf<Any?>(2, 0, 10, 2), onEdt { listOf(spinner.value, model.minimum, model.maximum, model.stepSize) })
            // Compares patterns, since the editor holds its own DecimalFormat instance.
            assertEquals(DecimalFormat("0.0").toPattern(), onEdt { (spinner.editor as JSpinner.NumberEditor).format.toPattern() })
            // A missing bound leaves that side unbounded.
            m.act { max.value = null }
            assertEquals(null, onEdt { model.maximum })
        }
    }

    @Test
    fun spinnerOverDatesItemsAndModel() {
        val day = Calendar.getInstance().apply { set(2024, 0, 10, 0, 0, 0); set(Calendar.MILLISECOND, 0) }.time
        // One day before day, because 86,400,000 ms is 24 hours.
        val start = mutableStateOf<Date?>(Date(day.time - 86_400_000L))
        val date = mutableStateOf(day)
        val item = mutableStateOf<String?>("b")
        val heard = mutableListOf<Any>()
        val listModel = SpinnerListModel(listOf("x", "y"))
        mount {
            Spinner(date.value, { date.value = it }, start = start.value, end = day)
            Spinner(listOf("a", "b", "c"), item.value, { item.value = it })
            Spinner(listModel, ChangeListener { heard += listModel.value })
        }.use { m ->
            val dates = m.child<JSpinner>(0)
            // One step back from day lands exactly on start.
            m.act { dates.value = dates.previousValue }
            assertEquals(day.time - 86_400_000L, date.value.time)
            // The start bound follows the state, and the date model keeps it.
            assertEquals(null, onEdt { dates.previousValue })
            m.act { start.value = null }
            assertEquals(null, onEdt { (dates.model as SpinnerDateModel).start })
            val items = m.child<JSpinner>(1)
            // From "b", the next item in the list is "c".
            m.act { items.value = items.nextValue }
            assertEquals("c", item.value)
            m.act { item.value = "a" }
            assertEquals("a", onEdt { items.value })
            val spinner = m.child<JSpinner>(2)
            // Over a caller's SpinnerListModel, the listener reads that same model's value.
            m.act { spinner.value = "y" }
            assertEquals(listOf<Any>("y"), heard)
        }
    }

    @Test
    fun spinnerComposesItsEditor() {
        val text = mutableStateOf("ed")
        mount { Spinner(1, { }, editor = { Label(text.value) }) }.use { m ->
            val spinner = m.child<JSpinner>(0)
            m.act { text.value = "ed2" }
            // The editor content is composed into a JPanel that serves as the spinner's editor,
            // and it recomposes on state like any other composition.
            assertEquals(listOf("ed2"), onEdt { (spinner.editor as JPanel).labels() })
        }
    }
}
