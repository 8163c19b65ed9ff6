/*
 * Checks ScaleManager's size helpers on a phone-sized and a tablet-sized screen, both set through
 * Robolectric qualifiers. sizes() reads the tablet flag and five sizes, each computed from a
 * fraction, inside one setContent call and returns them once Compose is idle. Each test compares
 * the six values with figures that follow from the screen's width and height.
 */
package com.lanleza.little.stories.bedtime.books.kids.uikit

import androidx.compose.ui.test.junit4.createComposeRule
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import com.lanleza.little.stories.bedtime.books.kids.uikit.utils.ScaleManager
import com.lanleza.little.stories.bedtime.books.kids.uikit.utils.ScaleManager.Companion.fromConstant
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
class ScaleManagerTest {

    @get:Rule
    val compose = createComposeRule()

    /** isTablet, by height, by width, upright height, upright width, upright font: one fraction each. */
    private fun sizes(): List<Any> {
        // The values are captured inside setContent; waitForIdle makes sure the composition has
        // run before the list is returned.
        var sizes = emptyList<Any>()
        compose.setContent {
            sizes = listOf(
                ScaleManager.isTabletDevice(),
                0.1f.fromConstant(tablet = 0.2f),
                ScaleManager.fromConstantWidth(0.1f, 0.2f),
                ScaleManager.fromConstantPortrait(0.1f),
                ScaleManager.fromConstantWidthPortrait(0.1f),
                ScaleManager.getSizeFontFromConstantPortrait(FontWeight.Normal, 0.1f),
            )
        }
        compose.waitForIdle()
        return sizes
    }

    @Test
    @Config(qualifiers = "w800dp-h360dp")
    fun phoneInLandscapeTakesThePhoneFractionOfEachSide() {
        // At w800dp-h360dp, 0.1 × 360 gives 36 dp by height and 0.1 × 800 gives 80 dp by width.
        // The upright helpers swap the sides, taking 800 as the height (80 dp) and 360 as the
        // width (36 dp), and the font comes to 80.
        assertEquals(listOf(false, 36.dp, 80.dp, 80.dp, 36.dp, 80f), sizes())
    }

    @Test
    @Config(qualifiers = "w800dp-h1280dp")
    fun tabletTakesTheTabletFraction() {
        // At w800dp-h1280dp the screen counts as a tablet, so the tablet fraction 0.2 gives 256 dp
        // by height and 160 dp by width. The upright helpers still use 0.1, giving 128 dp, 80 dp
        // and a font of 128.
        assertEquals(listOf(true, 256.dp, 160.dp, 128.dp, 80.dp, 128f), sizes())
    }
}
