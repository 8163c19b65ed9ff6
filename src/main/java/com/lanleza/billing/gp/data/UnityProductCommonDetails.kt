/*
 * Holds the identifying and display text fields of one product.
 */
package com.lanleza.billing.gp.data

data class UnityProductCommonDetails(
    val name: String,
    val productId: String,
    val productType: String,
    val title: String,
    val description: String,
)
