package com.lanleza.onboarding_impl.components

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Modifier
import com.lanleza.little.stories.bedtime.books.kids.core.extensions.FadeEdge
import com.lanleza.little.stories.bedtime.books.kids.core.extensions.edgeFade

/**
 * Scrolls a phone step's content when it is taller than the screen. The edges that hide more
 * content fade out; [onScrollShown] is called once the content turns out to need scrolling.
 */
@Composable
fun ScrollableFadeContainer(
    modifier: Modifier = Modifier,
    onScrollShown: () -> Unit = {},
    content: @Composable () -> Unit,
) {
    val scrollState = rememberScrollState()
    val scrollable = scrollState.maxValue > 0
    LaunchedEffect(scrollable) {
        if (scrollable) onScrollShown()
    }
    val edges = listOfNotNull(
        FadeEdge.Top.takeIf { scrollState.canScrollBackward },
        FadeEdge.Bottom.takeIf { scrollState.canScrollForward },
    )
    Box(
        modifier = modifier
            .edgeFade(edges = edges.toTypedArray())
            .verticalScroll(scrollState)
    ) {
        content()
    }
}
