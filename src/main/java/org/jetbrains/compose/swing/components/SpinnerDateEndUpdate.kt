package org.jetbrains.compose.swing.components

import java.util.Date

import javax.swing.SpinnerDateModel

internal class SpinnerDateEndUpdate(
    private val model: SpinnerDateModel,
    private val value: Date?,
) : () -> Unit {
    override fun invoke() {
        // SpinnerDateModel.setEnd takes a Comparable<Date>, which Date is; null removes the bound.
        model.end = value
    }
}
