/*
 * Collects the store product ids for subscriptions, single books and bundles as constants, then
 * groups them into lists that map bundles to their books and list the one-time and per-store
 * subscription products. Everything is static: callers read the constants and lists directly, and
 * the per-store subscription sets reuse the same yearly and monthly id strings.
 */
package com.lanleza.little.stories.bedtime.books.purchases.model

object BillingProducts {
    /**
     * The production and development yearly ids differ only by the trailing 1, so swapping them
     * changes which store product is queried.
     */
    const val DEV_TEST_SUB = "com.lanleza.ls.basic_developer_test"
    const val YEARLY_SUB_PROD = "com.lanleza.ls.basic_yearly"
    const val YEARLY_SUB_DEV = "com.lanleza.ls.basic_yearly1"

    const val MONTHLY_SUB = "com.lanleza.ls.basic_monthly"
    /**
     * The Huawei and Samsung ids are the same strings as the default yearly and monthly ids, so
     * editing one of these alone makes the stores disagree.
     */
    const val YEARLY_SUB_HUAWEI = "com.lanleza.ls.basic_yearly"
    const val MONTHLY_SUB_HUAWEI = "com.lanleza.ls.basic_monthly"
    const val YEARLY_SUB_SAMSUNG = "com.lanleza.ls.basic_yearly"
    const val MONTHLY_SUB_SAMSUNG = "com.lanleza.ls.basic_monthly"
    /**
     * These ids use underscores with no package-style prefix, unlike the other products, and the
     * two base-plan ids below use hyphens, so the formats are not interchangeable.
     */
    const val LITTLE_STORIES_SUB = "littlestories_subscription"
    const val LITTLE_STORIES_SUB_YEARLY = "littlestories_subscription_yearly"
    const val LITTLE_STORIES_SUB_MONTHLY = "littlestories_subscription_monthly"
    const val LITTLE_STORIES_BASE_PLAN_YEARLY = "littlestories-basic-yearly"
    const val LITTLE_STORIES_BASE_PLAN_MONTHLY = "littlestories-basic-monthly"

    const val NIGHTSECRET = "com.lanleza.ls.nightsecret"
    const val SEALILY = "com.lanleza.ls.sealily"
    const val PANDA = "com.lanleza.ls.panda"
    const val FIREFLY = "com.lanleza.ls.firefly"

    const val ALL_BOOKS_BUNDLE = "com.lanleza.ls.bundle_allbooks"
    const val BUNDLE_RE_FR_UN = "com.lanleza.ls.bundle_re_fr_un"
    const val BUNDLE_SE_NI_FI_PA = "com.lanleza.ls.bundle_se_ni_fi_pa"

    const val PLANETS = "com.lanleza.ls.planetsunion"
    const val ROSE_COLORED = "com.lanleza.ls.roseglasses"
    const val STEGOSAUR = "com.lanleza.ls.stegosaur"
    const val THANKING = "com.lanleza.ls.thanking"
    const val STAR = "com.lanleza.ls.star"

    const val FRUITKING = "com.lanleza.ls.fruitkingdom"
    const val FRIENDSH = "com.lanleza.ls.friendsh"
    const val HVOL = "com.lanleza.ls.hvol"
    const val GVOZDIK = "com.lanleza.ls.gvozdik"

    const val LONELYPU = "com.lanleza.ls.lonelypu"
    const val PUDDLE = "com.lanleza.ls.puddle"
    const val FOREST = "com.lanleza.ls.forest"
    const val FARM = "com.lanleza.ls.farm"
    const val DOLPHIN = "com.lanleza.ls.dolphin"
    const val COW = "com.lanleza.ls.cow"
    const val BARAN = "com.lanleza.ls.baran"
    const val BELKA = "com.lanleza.ls.belka"
    const val MOUSE = "com.lanleza.ls.mouse"

    /**
     * Maps the bundle id declared above to the single-book ids it covers: three here and four in
     * the next list.
     */
    val BUNDLE_RE_FR_UN_CONTENTS = listOf(
        PLANETS,
        STAR,
        FRUITKING
    )

    val BUNDLE_SE_NI_FI_PA_CONTENTS = listOf(
        FIREFLY,
        SEALILY,
        PANDA,
        NIGHTSECRET
    )

    /**
     * Holds each of the 25 bundle and single-book ids declared above exactly once, and none of the
     * subscription ids.
     */
    val LIST_OF_ONE_TIME_PURCHASES = listOf(
        BUNDLE_RE_FR_UN,
        BUNDLE_SE_NI_FI_PA,
        ALL_BOOKS_BUNDLE,
        PLANETS,
        ROSE_COLORED,
        STEGOSAUR,
        THANKING,
        BARAN,
        BELKA,
        COW,
        DOLPHIN,
        FARM,
        FIREFLY,
        FOREST,
        FRIENDSH,
        FRUITKING,
        GVOZDIK,
        HVOL,
        LONELYPU,
        MOUSE,
        NIGHTSECRET,
        PANDA,
        PUDDLE,
        SEALILY,
        STAR

    )

    /**
     * Yearly comes first here, while the Samsung string below puts monthly first.
     */
    val LIST_OF_SUBSCRIPTIONS_HUAWEI = listOf(
        YEARLY_SUB_HUAWEI,
        MONTHLY_SUB_HUAWEI
    )

    /**
     * Unlike the Huawei list, this is one comma-joined string with no spaces:
     * "com.lanleza.ls.basic_monthly,com.lanleza.ls.basic_yearly".
     */
    val LIST_OF_SUBSCRIPTIONS_SAMSUNG = "${MONTHLY_SUB_SAMSUNG},${YEARLY_SUB_SAMSUNG}"
}
