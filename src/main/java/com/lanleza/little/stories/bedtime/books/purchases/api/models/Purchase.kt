/*
 * Models one purchase record for kotlinx serialization, covering its store, token, order, timing,
 * acknowledgement and renewal details.
 */
package com.lanleza.little.stories.bedtime.books.purchases.api.models

import kotlinx.serialization.Serializable

/**
 * Every property defaults to null, so decoding tolerates any absent key; isAcknowledged and
 * acknowledged are stored as separate fields.
 */
@Serializable
data class Purchase(
  val id: String? = null,
  val productId: String? = null,
  val purchaseToken: String? = null,
  val purchaseTime: Long? = null,
  val isAcknowledged: Boolean? = null,
  val orderId: String? = null,
  val originalJson: String? = null,
  val signature: String? = null,
  val storeType: StoreType? = null,
  val purchaseState: PurchaseState? = null,
  val quantity: Int? = null,
  val autoRenewing: Boolean? = null,

  val acknowledged: Boolean? = null,
  val expirationDate: Long? = null
)
