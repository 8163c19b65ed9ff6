/*
 * Persists store purchases and per-product validation results as JSON strings in shared
 * preferences, and answers which purchases and subscriptions currently count as validated.
 * setValidation replaces any earlier entry with the same id, so each product keeps one validation,
 * tagged as purchase or subscription. getPurchases and getSubscriptions join the two lists: a
 * saved purchase appears only while a validation of that type exists for its productId.
 * isValidationValid checks expiry against the TimeProvider clock, and validatePurchaseOffline
 * applies it with a one-day grace.
 */
package com.lanleza.little.stories.bedtime.books.purchases.storage

import android.content.Context
import androidx.core.content.edit
import com.lanleza.little.stories.bedtime.books.purchases.api.models.Purchase
import com.lanleza.little.stories.bedtime.books.purchases.api.models.PurchaseState
import com.lanleza.little.stories.bedtime.books.purchases.storage.PurchaseStorage.Companion.TYPE_PURCHASE
import com.lanleza.little.stories.bedtime.books.purchases.storage.PurchaseStorage.Companion.TYPE_SUBSCRIPTION
import com.lanleza.little.stories.bedtime.books.purchases.time.TimeProvider
import com.lanleza.little.stories.bedtime.books.purchases.validation.ValidationResult
import java.time.Instant
import kotlinx.serialization.Serializable
import kotlinx.serialization.json.Json

/**
 * Keeps both lists as JSON in private shared preferences. A validation is valid while its result is
 * "valid" and, with a tillDate, until graceMs after it; a one-time purchase has no tillDate.
 */
class DefaultPurchaseStorage(context: Context, private val timeProvider: TimeProvider) : PurchaseStorage {

    /**
     * Stored shape of one validation; type holds TYPE_PURCHASE or TYPE_SUBSCRIPTION, and tillDate,
     * when present, must parse with Instant.parse.
     */
    @Serializable
    private class StoredValidation(val id: String, val tillDate: String?, val result: String, val type: String)

    private val preferences = context.getSharedPreferences(PREFERENCES_NAME, Context.MODE_PRIVATE)

    /**
     * Overwrites the whole saved list, so purchases left out of the new list are gone.
     */
    override fun savePurchases(purchases: List<Purchase>) =
        preferences.edit { putString(KEY_PURCHASES, Json.encodeToString(purchases)) }

    override fun getValidationPurchases(): List<Purchase> =
        preferences.getString(KEY_PURCHASES, null)?.let { Json.decodeFromString<List<Purchase>>(it) }.orEmpty()

    /**
     * Drops any entry with this id before appending, so ids stay unique and the newest result
     * wins.
     */
    override fun setValidation(result: ValidationResult, type: String) =
        saveValidations(validations().filter { it.id != result.id } + StoredValidation(result.id, result.tillDate, result.result, type))

    /**
     * Null rather than an empty map when nothing is stored.
     */
    override fun getLastValidation(): Map<String, ValidationResult>? =
        validations().takeIf { it.isNotEmpty() }?.associate { it.id to ValidationResult(it.id, it.tillDate, it.result) }

    override fun getPurchases(): List<Purchase> = validatedOfType(TYPE_PURCHASE)

    /**
     * A purchase without a productId is keyed by the empty string; on duplicate keys the last
     * purchase wins.
     */
    override fun getSubscriptions(): Map<String, Purchase> =
        validatedOfType(TYPE_SUBSCRIPTION).associateBy { it.productId.orEmpty() }

    /**
     * Removes only validations of this type; the saved purchase list is left as it is.
     */
    override fun clearPurchases() = saveValidations(validations().filter { it.type != TYPE_PURCHASE })

    override fun clearSubscriptions() = saveValidations(validations().filter { it.type != TYPE_SUBSCRIPTION })

    /**
     * Example: tillDate at 10:00 with graceMs of one day stays valid while the clock reads before
     * 10:00 the next day.
     */
    override fun isValidationValid(result: ValidationResult, purchase: Purchase, graceMs: Long): Boolean {
        if (result.result != VALID || purchase.purchaseState != PurchaseState.PURCHASED) return false
        // With no tillDate the result counts only if this id was stored as a one-time purchase, so
        // a subscription result lacking a date fails.
        val tillDate = result.tillDate ?: return validations().any { it.id == result.id && it.type == TYPE_PURCHASE }
        return Instant.parse(tillDate).toEpochMilli() + graceMs > timeProvider.getCurrentTime()
    }

    /**
     * False when no validation is stored for the product.
     */
    override fun validatePurchaseOffline(purchase: Purchase): Boolean =
        getLastValidation()?.get(purchase.productId)?.let { isValidationValid(it, purchase, OFFLINE_GRACE_MS) } ?: false

    /**
     * Keeps saved purchases whose productId has a validation of the given type, in the saved
     * list's order.
     */
    private fun validatedOfType(type: String): List<Purchase> {
        val ids = validations().filter { it.type == type }.map { it.id }
        return getValidationPurchases().filter { it.productId in ids }
    }

    /**
     * Empty list when nothing has been saved yet.
     */
    private fun validations(): List<StoredValidation> =
        preferences.getString(KEY_VALIDATIONS, null)?.let { Json.decodeFromString<List<StoredValidation>>(it) }.orEmpty()

    private fun saveValidations(validations: List<StoredValidation>) =
        preferences.edit { putString(KEY_VALIDATIONS, Json.encodeToString(validations)) }

    private companion object {
        const val PREFERENCES_NAME = "purchases_storage"
        const val KEY_PURCHASES = "purchases"
        const val KEY_VALIDATIONS = "validations"
        const val VALID = "valid"
        /**
         * One day: 24 * 60 * 60 * 1000 = 86,400,000 ms.
         */
        const val OFFLINE_GRACE_MS = 24 * 60 * 60 * 1000L
    }
}
