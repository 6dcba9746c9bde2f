package org.jetbrains.compose.swing.components

import java.util.Date

import javax.swing.SpinnerDateModel

internal class SpinnerDateStartUpdate(
    private val model: SpinnerDateModel,
    private val value: Date?,
) : () -> Unit {
    override fun invoke() {
        // SpinnerDateModel.setStart takes a Comparable<Date>, which Date is; null removes the bound.
        model.start = value
    }
}
