/*
 * Holds one purchase history entry copied from Play Billing for JSON output.
 */
package com.lanleza.billing.gp.data

data class GpUnityPurchaseHistoryRecord(
    val developerPayload: String,
    val products: List<String>,
    val purchaseTime: Long,
    val quantity: Int,
    val originalJson: String
)
