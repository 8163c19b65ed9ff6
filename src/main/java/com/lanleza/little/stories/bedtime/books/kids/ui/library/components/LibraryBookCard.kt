/*
 * Draws one library book card in Compose. LibraryBookCard sizes each part from the given width and
 * from the BookItemDimens read through localBookItemDimens. Inside one clipped Box it layers the
 * cover picture over a background colour, then at most one state overlay, the favourite and read
 * icons, and the title. The download size sits below the Box. The overlay is chosen from
 * isDownloading first and only then from book.bookState. BookCover decodes the preview picture
 * again only when its Uri changes, and openCover reads that picture from the app's assets or from
 * a plain file path.
 */
package com.lanleza.little.stories.bedtime.books.kids.ui.library.components

import android.content.Context
import android.graphics.BitmapFactory
import android.net.Uri
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.asImageBitmap
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.sp
import androidx.core.graphics.toColorInt
import com.lanleza.little.stories.bedtime.books.kids.R
import com.lanleza.little.stories.bedtime.books.kids.domain.model.BookState
import com.lanleza.little.stories.bedtime.books.kids.ui.library.components.book.DownloadingBookState
import com.lanleza.little.stories.bedtime.books.kids.ui.library.components.book.GiftAvailableState
import com.lanleza.little.stories.bedtime.books.kids.ui.library.components.book.LockedBookState
import com.lanleza.little.stories.bedtime.books.kids.ui.library.components.book.NeedPurchaseState
import com.lanleza.little.stories.bedtime.books.kids.ui.library.components.book.dimens.localBookItemDimens
import com.lanleza.little.stories.bedtime.books.kids.ui.library.model.BookUIModel
import com.lanleza.little.stories.bedtime.books.kids.resources.R as ResourcesR

/**
 * A book's card: its cover with the title at the bottom and the mark of its state above it, the
 * favourite and read marks at the top, and its size below. Needs localBookItemDimens.
 */
@Composable
fun LibraryBookCard(book: BookUIModel, isDownloading: Boolean, width: Dp, onClick: () -> Unit) {
    // Reading this with no BookItemDimens provided above the card throws, because the local's
    // default calls error().
    val dimens = localBookItemDimens.current
    // Every size scales with the card width: a 120dp card gets a 9.6dp corner radius, 36dp state
    // icons and 16.8dp top icons.
    val cornerRadius = width * 0.08f
    // The need-purchase, gift and download icons share this modifier, so they are indented by the
    // same padding as the title.
    val iconModifier = Modifier.padding(start = dimens.titleHorizontalPadding).size(width * 0.3f)
    // Each overlay starts from this full-width base and adds its own alignment inside the Box.
    val stateModifier = Modifier.fillMaxWidth()
    // The whole column, cover and size text together, takes the click, and the caller's onClick
    // decides what it does.
    Column(modifier = Modifier.width(width).clickable(onClick = onClick)) {
        // The height is the width times 1.1037, so a 120dp card is about 132.4dp tall, and the
        // clip rounds the cover and every overlay alike. A coverColor that toColorInt cannot parse
        // throws, and runCatching turns that into dark grey instead of failing the card.
        Box(
            modifier = Modifier
                .width(width)
                .height(width * 1.1037f)
                .clip(RoundedCornerShape(cornerRadius))
                .background(runCatching { Color(book.coverColor.toColorInt()) }.getOrDefault(Color.DarkGray))
        ) {
            // It is drawn first, so the overlays, icons and title that follow are layered above
            // it.
            BookCover(book.coverImages.preview)
            // The branches are tried in order and at most one runs. A state with no branch, such
            // as READY_TO_OPEN, gets no overlay.
            when {
                // This is checked before bookState, so a book being downloaded shows its progress
                // whatever its state. The strip is half-transparent black along the bottom edge.
                isDownloading -> DownloadingBookState(
                    stateModifier.align(Alignment.BottomStart).background(Color.Black.copy(alpha = 0.5f)),
                    Modifier.fillMaxWidth(),
                    book.downloadProgress
                )
                // A failed billing connection gets the same lock and purchase mark as a book that
                // still needs buying.
                book.bookState == BookState.LOCKED_NEED_PURCHASE || book.bookState == BookState.PURCHASE_BILLING_FAILED -> {
                    LockedBookState(width, cornerRadius)
                    NeedPurchaseState(stateModifier.align(Alignment.BottomStart), iconModifier)
                }
                // While the store's answer is pending, the lock is shown with a white spinner at
                // the centre, 0.22 of the width across. Its semantics label names it for
                // accessibility services.
                book.bookState == BookState.PURCHASE_LOADING -> {
                    LockedBookState(width, cornerRadius)
                    CircularProgressIndicator(
                        modifier = Modifier.align(Alignment.Center).size(width * 0.22f).semantics { contentDescription = "purchase loading" },
                        color = Color.White
                    )
                }
                // An available gift shows its mark without the lock layer.
                book.bookState == BookState.GIFT_UNLOCKED -> GiftAvailableState(stateModifier.align(Alignment.BottomStart), iconModifier)
                // The icon sits above an empty box 3 × bookNameTextSizeDp tall. This lifts it
                // above the bottom-aligned title, whose two lines take 1.2 × that size each at the
                // default font scale.
                book.bookState == BookState.READY_TO_DOWNLOAD -> Column(modifier = stateModifier.align(Alignment.BottomStart)) {
                    Icon(painterResource(R.drawable.ic_download), "download", iconModifier, tint = Color.Unspecified)
                    Box(modifier = Modifier.height(dimens.bookNameTextSizeDp * 3).wrapContentWidth())
                }
            }
            // The row is placed after the overlays, so the favourite and read marks draw above any
            // state layer. The gap between the marks reuses the title padding.
            Row(
                modifier = Modifier.align(Alignment.TopEnd).padding(dimens.titleHorizontalPadding),
                horizontalArrangement = Arrangement.spacedBy(dimens.titleHorizontalPadding)
            ) {
                // The two marks are independent, so a card shows none, one or both.
                if (book.isFavorite) Icon(painterResource(R.drawable.ic_favorite), "favourite", Modifier.size(width * 0.14f), tint = Color.Unspecified)
                if (book.isOpened) Icon(painterResource(R.drawable.ic_book_read), "read", Modifier.size(width * 0.14f), tint = Color.Unspecified)
            }
            // A null texts gives an empty title. The dp value is reused as sp, so the title still
            // follows the user's font scale. The title takes at most two lines and is ellipsised
            // after that.
            Text(
                text = book.texts?.title.orEmpty(),
                modifier = Modifier
                    .align(Alignment.BottomStart)
                    .padding(horizontal = dimens.titleHorizontalPadding)
                    .padding(bottom = dimens.bottomTitlePadding),
                color = Color.White,
                fontSize = dimens.bookNameTextSizeDp.value.sp,
                lineHeight = (dimens.bookNameTextSizeDp.value * 1.2f).sp,
                fontWeight = FontWeight.SemiBold,
                maxLines = 2,
                overflow = TextOverflow.Ellipsis
            )
        }
        // The size line sits outside the clipped Box. downloadSize is the format argument of
        // book_download_mb, and the font is 0.8 of the title size.
        Text(
            text = stringResource(ResourcesR.string.book_download_mb, book.downloadSize),
            modifier = Modifier.padding(horizontal = dimens.titleHorizontalPadding),
            color = Color.White.copy(alpha = 0.8f),
            fontSize = (dimens.bookNameTextSizeDp.value * 0.8f).sp
        )
    }
}

/** The cover picture, a downloaded file or an asset; nothing over the cover colour when it does not decode. */
@Composable
private fun BookCover(uri: Uri) {
    // openCover needs this Context to reach the app's assets.
    val context = LocalContext.current
    // remember keyed on uri decodes once per cover and decodes again only when the Uri changes. An
    // open or decode exception becomes null through runCatching, and so does a stream
    // BitmapFactory cannot decode, because decodeStream then returns null. use closes the stream
    // after decoding.
    val picture = remember(uri) { runCatching { context.openCover(uri).use(BitmapFactory::decodeStream) }.getOrNull()?.asImageBitmap() }
    // A null picture draws nothing. Crop fills the Box and cuts off whatever overflows.
    picture?.let { Image(it, contentDescription = null, modifier = Modifier.fillMaxSize(), contentScale = ContentScale.Crop) }
}

/**
 * Only the Uri's path is used. A path such as /android_asset/covers/a.png opens covers/a.png from
 * assets, and any other path is opened as a file. A failure to open is caught by the runCatching
 * in BookCover.
 */
private fun Context.openCover(uri: Uri) = uri.path.orEmpty().let { path ->
    if (path.startsWith(ASSET_PREFIX)) assets.open(path.removePrefix(ASSET_PREFIX)) else java.io.File(path).inputStream()
}

/**
 * Both slashes are part of the match, so removePrefix leaves a path relative to the assets root.
 */
private const val ASSET_PREFIX = "/android_asset/"
