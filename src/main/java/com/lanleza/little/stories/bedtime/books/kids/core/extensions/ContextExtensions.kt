/*
 * Context extension helpers used across the app. They resolve localized strings for a chosen
 * locale, classify the build flavour and device (package suffix, emulator build properties, tablet
 * width, blur support, network), read bytes from asset or content URIs, and hand work off to other
 * apps through intents. Log sharing turns files into FileProvider content URIs, then builds either
 * one targeted intent per email-capable activity or a generic send chooser. Social sharing narrows
 * the system chooser to apps the private classifier accepts, and shows the full list when none
 * match. URL opening tries a Custom Tab first and a plain view intent second.
 */
package com.lanleza.little.stories.bedtime.books.kids.core.extensions

import android.app.Activity
import android.app.PendingIntent
import android.content.ClipData
import android.content.ComponentName
import android.content.Context
import android.content.ContextWrapper
import android.content.Intent
import android.content.pm.ApplicationInfo
import android.content.pm.PackageManager
import android.content.pm.ResolveInfo
import android.content.res.Configuration
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.net.Uri
import android.os.Build
import android.os.LocaleList
import android.util.DisplayMetrics
import android.util.Log
import android.view.WindowManager
import android.widget.Toast

import androidx.annotation.StringRes
import androidx.browser.customtabs.CustomTabColorSchemeParams
import androidx.browser.customtabs.CustomTabsIntent
import androidx.compose.ui.text.intl.Locale
import androidx.core.content.FileProvider
import androidx.core.content.getSystemService
import androidx.core.net.toUri

import com.lanleza.little.stories.bedtime.books.kids.core.utils.MemoryUtils
import com.lanleza.little.stories.bedtime.books.kids.core.utils.ShareChoiceReceiver

import java.io.File

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Package-name prefixes for the third rule of isSocialOrMessenger. Matching uses startsWith, so an
 * entry also covers any package whose name extends it.
 */
private val KNOWN_SOCIAL_OR_MESSENGER = setOf(
    // --- Privacy-focused messengers ---
    "org.thoughtcrime.securesms",  // Signal
    "org.telegram.messenger",      // Telegram

    // --- Major ecosystems & global apps ---
    "com.whatsapp",                // WhatsApp
    "com.viber.voip",              // Viber
    "com.skype.raider",            // Skype
    "com.facebook.orca",           // Messenger (Facebook Messenger)
    "com.snapchat.android",        // Snapchat
    "com.discord",                 // Discord
    "com.tencent.mm",              // WeChat
    "jp.naver.line.android",       // LINE
    "com.kakao.talk",              // KakaoTalk

    // --- Vendor/OS family apps & SMS clients ---
    "com.google.android.apps.messaging",   // Android Messages
    "com.samsung.android.messaging",       // Samsung Messages

    // --- Region- or niche-focused apps ---
    "com.imo.android.imoim",               // imo (stable)
    "com.imo.android.imoimbeta",           // imo (beta)
    "kik.android",                         // Kik

    // --- Work/collab ---
    "com.microsoft.teams",                 // Microsoft Teams
    "com.slack",                           // Slack

    // --- Big social hubs ---
    "com.facebook.katana",                 // Facebook (main app)
    "com.facebook.lite",                   // Facebook Lite
    "com.instagram.android",               // Instagram
    "com.instagram.barcelona",             // Threads
    "com.twitter.android",                 // X (formerly Twitter)
    "com.linkedin.android",                // LinkedIn
    "com.pinterest",                       // Pinterest
    "com.reddit.frontpage",                // Reddit
    "com.vkontakte.android",               // VK
    "ru.ok.android",                       // Odnoklassniki (OK.ru)
    "com.tiktok.android",                  // TikTok
    "com.zhiliaoapp.musically",            // TikTok
    "com.ss.android.ugc.trill",            // TikTok
    "com.sina.weibo",                      // Weibo
)


/**
 * Builds a context whose resources resolve against only the given language and region, keeping the
 * rest of the current configuration. The Compose Locale is converted to a java.util.Locale because
 * LocaleList takes that type.
 */
private fun Context.withLocale(locale: Locale): Context {
    val l = java.util.Locale(locale.language, locale.region) // region/country
    val cfg = Configuration(resources.configuration).apply {
        setLocales(LocaleList(l))
    }
    // createConfigurationContext returns a new context and leaves this one's configuration
    // unchanged, so the app's active locale stays as it was for every other caller.
    return createConfigurationContext(cfg)
}

/**
 * Reads one string in the requested locale without switching the app locale. A locale such as
 * es-MX reads the es-MX resources, and normal resource fallback applies when no such folder
 * exists.
 */
fun Context.getStringForLocale(@StringRes resId: Int, locale: Locale): String =
    withLocale(locale).resources.getString(resId)

/**
 * Flavour checks compare the running package name; a package ending in ".dev" counts as the dev
 * build.
 */
fun Context.isDevTarget() = applicationInfo.packageName.endsWith(".dev")

/**
 * Heuristic: returns true if any of the fingerprint, model, manufacturer, brand plus device,
 * product or hardware strings matches a pattern typical of emulator images. A real device whose
 * build strings happen to match one pattern is reported as an emulator too.
 */
fun Context.isEmulator(): Boolean {
    return (Build.FINGERPRINT.startsWith("generic")
            || Build.FINGERPRINT.startsWith("unknown")
            || Build.MODEL.contains("google_sdk")
            || Build.MODEL.contains("Emulator")
            || Build.MODEL.contains("Android SDK built for x86")
            || Build.MANUFACTURER.contains("Genymotion")
            || (Build.BRAND.startsWith("generic") && Build.DEVICE.startsWith("generic"))
            || Build.PRODUCT.contains("sdk_gphone")
            || Build.PRODUCT.contains("emulator")
            || Build.PRODUCT.contains("simulator")
            || Build.HARDWARE.contains("goldfish")
            || Build.HARDWARE.contains("ranchu"))
}

fun Context.isHuaweiTarget() = applicationInfo.packageName.endsWith(".huawei")

fun Context.isSamsungTarget() = applicationInfo.packageName.endsWith(".samsung")

/**
 * True for the exact production package or any dev build, so dev builds take the same branches as
 * that package.
 */
fun Context.isGoogleTarget() =
    applicationInfo.packageName == "com.lanleza.little.stories.bedtime.books.kids" || isDevTarget()

fun Context.isTablet(): Boolean {
    val wm = getSystemService(Context.WINDOW_SERVICE) as WindowManager
    val metrics = DisplayMetrics()
    // getRealMetrics measures the full physical display, including system bars, rather than only
    // the app window.
    wm.defaultDisplay.getRealMetrics(metrics)
    val shortestSide = minOf(metrics.widthPixels, metrics.heightPixels)
    // Taking the shorter side makes the result independent of orientation. For example, 1200 px at
    // density 2.0 gives 600 dp and counts as a tablet, while 1080 px at density 3.0 gives 360 dp
    // and does not.
    val dp = shortestSide / metrics.density
    return dp >= 600
}

/**
 * Both conditions must hold: API 33 or newer, and the MemoryUtils check. The memory check runs
 * even on older API levels.
 */
fun Context.isBlurSupported(): Boolean {
    val hasMoreThan8GBRam = MemoryUtils.hasMoreThan8GBRam(this)
    return Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU && hasMoreThan8GBRam
}

/**
 * Reports only that the active network declares internet capability; it does not test
 * reachability. It returns false when the service, the active network or its capabilities are
 * missing.
 */
fun Context.isNetworkAvailable(): Boolean {
    val cm = getSystemService<ConnectivityManager>() ?: return false
    val net = cm.activeNetwork ?: return false
    val caps = cm.getNetworkCapabilities(net) ?: return false
    return caps.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
}

/**
 * Reads the entire byte array from the given [uri].
 */
suspend fun Context.readBytesFromUri(uri: Uri): ByteArray = withContext(Dispatchers.IO) {

    if (uri.scheme == "file" && uri.path?.startsWith("/android_asset/") == true) {
        val assetPath = uri.path!!.removePrefix("/android_asset/")
        assets.open(assetPath).use { it.readBytes() }
    } else {
        // All other URIs go through the content resolver. A null stream yields an empty array
        // instead of an error, so callers cannot tell an unopenable URI from an empty file.
        // Exceptions from opening a missing asset or file still propagate.
        contentResolver.openInputStream(uri)?.use { inputStream ->

            inputStream.readBytes()
        } ?: byteArrayOf()
    }
}

/**
 * Builds one intent per email app, each pre-filled with:
 *   - recipient = logs@mail.example
 *   - subject  = emailSubjectFormat
 *   - body     = emailBody
 *   - attachment as content:// Uri (FileProvider)
 *
 * This approach uses “multi-intent” traversal so you can see each app
 * that can handle an ACTION_SEND with the data pre-set.
 */

// --- private builder ---
private fun Context.buildEmailIntentsFor(
    logFiles: List<File>,
    emailSubjectFormat: String,
    emailBody: String
): List<Intent> {
    val pm = packageManager
    // ACTION_SENDTO with a bare mailto: URI resolves only activities that handle email addresses,
    // so the result is the set of email apps. An empty result sends the caller to its fallback
    // path.
    val mailtoProbe = Intent(Intent.ACTION_SENDTO, "mailto:".toUri())
    val emailApps = pm.queryIntentActivities(mailtoProbe, 0)
    if (emailApps.isEmpty()) return emptyList()

    val recipient = arrayOf("logs@mail.example")
    // Each file must lie under a path configured for the "<package>.fileprovider" authority;
    // otherwise getUriForFile throws IllegalArgumentException.
    val uris = logFiles.map {
        FileProvider.getUriForFile(this, "$packageName.fileprovider", it)
    }
    // Two or more files use ACTION_SEND_MULTIPLE with a URI list, and exactly one uses ACTION_SEND
    // with a single stream. uris.first() assumes the list is not empty, which sendLogsByEmail
    // checks first.
    val isMulti = uris.size > 1

    return emailApps.map { ri ->
        val i = Intent(if (isMulti) Intent.ACTION_SEND_MULTIPLE else Intent.ACTION_SEND).apply {
            // A wildcard type is enough here because each intent is pinned to one exact activity
            // below.
            type = "*/*"
            putExtra(Intent.EXTRA_EMAIL, recipient)
            putExtra(Intent.EXTRA_SUBJECT, emailSubjectFormat)
            putExtra(Intent.EXTRA_TEXT, emailBody)
            if (isMulti) {
                putParcelableArrayListExtra(Intent.EXTRA_STREAM, ArrayList(uris))
                // Set ClipData so targets can read the attachments
                val clip = ClipData.newUri(contentResolver, "logs", uris.first())
                for (u in uris.drop(1)) clip.addItem(ClipData.Item(u))
                clipData = clip
            } else {
                putExtra(Intent.EXTRA_STREAM, uris.first())
                clipData = ClipData.newUri(contentResolver, "log", uris.first())
            }
            addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
            // target each exact activity
            setClassName(ri.activityInfo.packageName, ri.activityInfo.name)
        }
        // Explicitly grant to the package too
        uris.forEach { grantUriPermission(ri.activityInfo.packageName, it, Intent.FLAG_GRANT_READ_URI_PERMISSION) }
        // Yields one intent per resolved email activity, in the order the package manager returned
        // them.
        i
    }
}

fun Context.sendLogsByEmail(
    logFiles: List<File>,
    emailSubjectFormat: String,
    emailBody: String,
) {
    // An empty list is reported with a toast and stops here, so the later uris.first() calls never
    // see an empty list.
    if (logFiles.isEmpty()) {
        Toast.makeText(this, "No log files found", Toast.LENGTH_SHORT).show()
        return
    }

    val targetedIntents = buildEmailIntentsFor(logFiles, emailSubjectFormat, emailBody)
    if (targetedIntents.isNotEmpty()) {
        // Start the chooser with the first e-mail app's filled-in intent and the others as
        // “initial” specific intents, so every choice gets the recipient, text and logs
        val chooser = Intent.createChooser(
            targetedIntents.first(),
            "Send logs via email"
        ).apply {
            // Every listed email app therefore gets the same recipient, subject, body and
            // attachments, whichever one the user picks.
            putExtra(Intent.EXTRA_INITIAL_INTENTS, targetedIntents.drop(1).toTypedArray())
        }
        startActivity(chooser)
        return
    }

    // Fallback: single chooser driven by ACTION_SEND / ACTION_SEND_MULTIPLE
    val pm = packageManager
    // Reached only when no activity answered the mailto probe. It builds one untargeted intent
    // with the message/rfc822 type, without ClipData and without per-package grants.
    val recipient = arrayOf("logs@mail.example")
    val uris = logFiles.map { FileProvider.getUriForFile(this, "$packageName.fileprovider", it) }
    val isMulti = uris.size > 1

    val intent = Intent(if (isMulti) Intent.ACTION_SEND_MULTIPLE else Intent.ACTION_SEND).apply {
        type = "message/rfc822"
        putExtra(Intent.EXTRA_EMAIL, recipient)
        putExtra(Intent.EXTRA_SUBJECT, emailSubjectFormat)
        putExtra(Intent.EXTRA_TEXT, emailBody)
        if (isMulti) putParcelableArrayListExtra(Intent.EXTRA_STREAM, ArrayList(uris))
        else putExtra(Intent.EXTRA_STREAM, uris.first())
        addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
    }

    // Resolving first means a device with no handler shows a toast instead of raising
    // ActivityNotFoundException.
    if (intent.resolveActivity(pm) != null) {
        startActivity(Intent.createChooser(intent, "Send logs via email"))
    } else {
        Toast.makeText(this, "No email app found", Toast.LENGTH_SHORT).show()
    }
}

/**
 * Tries a Custom Tab with toolbarColor on its toolbar. If that launch throws, a plain ACTION_VIEW
 * intent in a new task is tried next. Only when that also fails is the callback invoked with the
 * second exception and the failure logged; the first exception is dropped.
 */
fun Context.openUrl(uri: Uri, toolbarColor: Int = 0xff40438d.toInt(), exception: (e: Exception) -> Unit) {
    try {
        CustomTabsIntent.Builder()
            .setDefaultColorSchemeParams(
                CustomTabColorSchemeParams.Builder()
                    .setToolbarColor(toolbarColor)
                    .build()
            )
            .build()
            .launchUrl(this, uri)
    } catch (firstEx: Exception) {
        try {
            val intent = Intent(Intent.ACTION_VIEW, uri).apply {
                addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            }
            startActivity(intent)
        } catch (secondEx: Exception) {
            exception(secondEx)
            Log.d("openUrl", "Failed to open URL: $uri", secondEx)
        }
    }
}

/**
 * Skips Custom Tabs and hands the URI to any ACTION_VIEW handler in a new task. A failure goes to
 * the callback and to the debug log.
 */
fun Context.openUrlInSeparateBrowser(uri: Uri, exception: (e: Exception) -> Unit) {
    try {
        val intent = Intent(Intent.ACTION_VIEW, uri).apply {
            addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        }
        startActivity(intent)
    } catch (secondEx: Exception) {
        exception(secondEx)
        Log.d("openUrl", "Failed to open URL: $uri", secondEx)
    }
}

fun Context.buildSocialShareChooser(text: String): Intent {
    // NEW_TASK is set on both the send intent and the chooser, so the returned chooser can be
    // started from a non-Activity context.
    val send = Intent(Intent.ACTION_SEND).apply {
        type = "text/plain"
        putExtra(Intent.EXTRA_TEXT, text)
        addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
    }
    val pm = packageManager

    // Query matches that handle the default category
    val riList = pm.queryIntentActivities(send, PackageManager.MATCH_DEFAULT_ONLY)

    // Keep ONLY social/messenger apps
    val socialResolved = riList.filter { ri -> isSocialOrMessenger(pm, ri) }

    // Components of the social targets
    val socialSet = socialResolved
        .map { ComponentName(it.activityInfo.packageName, it.activityInfo.name) }
        .toSet()

    // Callback notified with the chosen target
    val flags = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S)
        // Android 12 and later require an explicit mutability flag. The intent is mutable so the
        // chooser can add the chosen component when it fires the broadcast.
        PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_MUTABLE
    else
        PendingIntent.FLAG_UPDATE_CURRENT

    // The request code and receiver intent are the same on every call, so FLAG_UPDATE_CURRENT
    // reuses one PendingIntent. Its sender is the callback the system fires to ShareChoiceReceiver
    // with the chosen target.
    val callback = PendingIntent.getBroadcast(
        this,
        0,
        Intent(this, ShareChoiceReceiver::class.java),
        flags
    ).intentSender

    val chooser = Intent.createChooser(send, null, callback).apply {
        addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
    }

    // If we found any social targets, exclude everything else
    if (socialSet.isNotEmpty()) {
        // Every matching component that was not classified as social is excluded. For example,
        // five matches with two social ones exclude three.
        val allowed = riList.map { ComponentName(it.activityInfo.packageName, it.activityInfo.name) }
        val toExclude = (allowed - socialSet).toTypedArray()
        chooser.putExtra(Intent.EXTRA_EXCLUDE_COMPONENTS, toExclude)
    }

    return chooser
}

/** Treat as social/messenger if:
 *  - ApplicationInfo.category == SOCIAL OR
 *  - An activity of the package has CATEGORY_APP_MESSAGING OR
 *  - Package starts with an entry of a curated allowlist
 */
private fun isSocialOrMessenger(pm: PackageManager, ri: ResolveInfo): Boolean {
    // Rules run in order and return on the first match. If the package cannot be found, the
    // category rule is skipped and the other two rules still apply.
    val pkg = ri.activityInfo.packageName

    // 1) App category SOCIAL
    try {
        // The category comes from the app's own manifest declaration; apps that declare none fall
        // through to the next rule.
        val ai = pm.getApplicationInfo(pkg, 0)
        if (ai.category == ApplicationInfo.CATEGORY_SOCIAL)
            return true
    } catch (_: PackageManager.NameNotFoundException) { /* ignore */ }

    // 2) An activity of the package has APP_MESSAGING
    val messaging = Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_APP_MESSAGING).setPackage(pkg)
    // The query is limited to this package, so one activity declaring CATEGORY_APP_MESSAGING is
    // enough to qualify the whole package.
    if (pm.queryIntentActivities(messaging, 0).isNotEmpty()) {
        return true
    }

    // 3) Curated allowlist

    return KNOWN_SOCIAL_OR_MESSENGER.any { pkg.startsWith(it) }
}

fun Context.findActivity(): Activity? {
    var currentContext = this
    // Unwraps ContextWrapper layers until an Activity is reached. A base context that is neither
    // an Activity nor a wrapper ends the walk with null.
    while (currentContext !is Activity) {
        currentContext = (currentContext as? ContextWrapper)?.baseContext ?: return null
    }
    return currentContext
}
