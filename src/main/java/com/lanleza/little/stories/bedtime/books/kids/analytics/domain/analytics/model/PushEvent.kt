package com.lanleza.little.stories.bedtime.books.kids.analytics.domain.analytics.model

/**
 * The push-notification permission request and the user's answer.
 */
sealed class PushEvent(
    override val name: String,
    override val additionalInfo: Map<String, String> = emptyMap(),
) : AnalyticsEvent {
    data object DidRequestPermission : PushEvent(name = "push_did_request_permission")

    class DidRespondToPermission(grantedPush: Boolean) : PushEvent(
        name = "push_did_respond_to_permission",
        additionalInfo = mapOf("grantedPush" to grantedPush.toString())
    )
}
