package com.lanleza.little.stories.bedtime.books.kids.linebreaker

import android.content.Context
import android.graphics.Paint
import android.text.TextPaint
import com.lanleza.little.stories.bedtime.books.kids.configuration.locale.AppLocaleManager
import com.lanleza.little.stories.bedtime.books.kids.core.extensions.isTablet
import com.lanleza.little.stories.bedtime.books.kids.core.utils.PreferencesManager
import com.lanleza.little.stories.bedtime.books.kids.linebreaker.cache.BookPageTextRenderInfoProvider
import com.lanleza.little.stories.bedtime.books.kids.linebreaker.rules.PreferredLineBreakingRule
import com.lanleza.little.stories.bedtime.books.kids.ui.book.model.TextSizeConfig

/**
 * Breaks a book page's text into lines at the reader's text size and in the app's language.
 */
class BookPageTextLineBreaker(
    private val context: Context,
    private val preferencesManager: PreferencesManager,
    private val appLocaleManager: AppLocaleManager,
    private val renderInfoProvider: BookPageTextRenderInfoProvider,
) {
    /**
     * At most [maxNumberOfLines] lines, each no wider than [lineWidth] pixels, balanced in width
     * and broken after a sentence or a clause where that keeps them balanced.
     */
    fun breakPageText(text: String, lineWidth: Float, maxNumberOfLines: Int): BookPageTextLineBreakerResult {
        val textSize = textSizePx()
        val languageCode = appLocaleManager.locale.code
        val key = BookPageTextRenderInfoProvider.Key(text, lineWidth, maxNumberOfLines, textSize, languageCode)
        return renderInfoProvider.getOrPut(key) {
            val paint = TextPaint(Paint.ANTI_ALIAS_FLAG).apply { this.textSize = textSize }
            val widthProvider = object : TextWidthProvider {
                override fun measureWidth(text: String): Float = paint.measureText(text)
            }
            LineBreakingEngine.breakLines(text, lineWidth, maxNumberOfLines, languageCode, RULES, widthProvider)
        }
    }

    /** The text size the reader picked, in pixels: a share of the screen's shortest side. */
    fun textSizePx(): Float {
        val sizeParams = TextSizeConfig.fromIndex(preferencesManager.textSizeIndex).sizeParams
        val metrics = context.resources.displayMetrics
        val shortestSide = minOf(metrics.widthPixels, metrics.heightPixels)
        return shortestSide * if (context.isTablet()) sizeParams.textFontPadC else sizeParams.textFontPhoneC
    }

    private companion object {
        val RULES = listOf(
            PreferredLineBreakingRule(afterChars = ".!?…", weight = 12),
            PreferredLineBreakingRule(afterChars = ",;:—", weight = 6),
        )
    }
}
