package org.jetbrains.compose.swing.components.layout

/**
 * Creates a [WeightPlacement].
 *
 * A [weight] that is too large to represent as a finite [Float] (like [Float.POSITIVE_INFINITY]) is clamped to
 * [Float.MAX_VALUE], so the resolved weight is always finite and positive.
 */
internal fun weightPlacement(weight: Float, fill: Boolean): WeightPlacement {
    // Zero, negative and NaN weights all fail this check, since NaN compares false.
    require(weight > 0f) {
        "A weight must be greater than zero, but was $weight."
    }
    // Only positive infinity is larger than Float.MAX_VALUE, so it is the only value changed here.
    return WeightPlacement(weight.coerceAtMost(Float.MAX_VALUE), fill)
}
