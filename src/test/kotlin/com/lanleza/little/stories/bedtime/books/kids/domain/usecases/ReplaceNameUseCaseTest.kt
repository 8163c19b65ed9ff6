/*
 * Checks the name-replacement use case against templates whose {name} placeholders may carry a
 * case suffix such as :acc or :gen. The use case is built through its provider with the
 * application context. The result pair holds the filled text first. The first test shows that the
 * second element is the first declined form in the template. The second test runs one four-case
 * template over names with several endings, genders and languages, and ends with names that stay
 * exactly as typed.
 */
package com.lanleza.little.stories.bedtime.books.kids.domain.usecases

import androidx.test.core.app.ApplicationProvider
import com.lanleza.little.stories.bedtime.books.kids.data.di.DataModule_ProvideReplaceNameUseCaseImplFactory
import com.lanleza.little.stories.bedtime.books.kids.domain.model.child.Child
import com.lanleza.little.stories.bedtime.books.kids.domain.model.child.Gender
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * Robolectric supplies the application context that the provider needs.
 */
@RunWith(RobolectricTestRunner::class)
class ReplaceNameUseCaseTest {
    private val useCase =
        DataModule_ProvideReplaceNameUseCaseImplFactory.provideReplaceNameUseCaseImpl(ApplicationProvider.getApplicationContext())

    @Test
    fun nameIsDeclinedInRussianAndTheFirstFormIsTheHighlight() {
        assertEquals(
            "Мы ждём Машу. Маша спит." to "Машу",
            useCase.replaceNameInTextWithDeclinedName(Child("Маша", Gender.FEMALE), "Мы ждём {name:acc}. {name} спит.", "ru"),
        )
    }

    @Test
    fun declensionFollowsGenderEndingAndLanguage() {
        // Each expected string holds one form per slash, in the order gen, dat, ins, loc: Иван
        // gives Ивана, Ивану, Иваном, Иване.
        val text = "{name:gen}/{name:dat}/{name:ins}/{name:loc}"
        fun put(name: String, gender: Gender, language: String) =
            useCase.replaceNameInTextWithDeclinedName(Child(name, gender), text, language).first
        assertEquals("Ивана/Ивану/Иваном/Иване", put("Иван", Gender.MALE, "ru"))
        assertEquals("Марии/Марии/Марией/Марии", put("Мария", Gender.FEMALE, "ru"))
        // A feminine soft-sign ending takes ью in the instrumental, where the ия ending on the
        // line above takes ей.
        assertEquals("Любови/Любови/Любовью/Любови", put("Любовь", Gender.FEMALE, "ru"))
        // The Polish e of the ending ek drops out in every case here, so Tomek gives Tomka, not
        // Tomeka.
        assertEquals("Tomka/Tomkowi/Tomkiem/Tomku", put("Tomek", Gender.MALE, "pl"))
        assertEquals("Ani/Ani/Anią/Ani", put("Ania", Gender.FEMALE, "pl"))
        assertEquals("Julii/Julii/Julią/Julii", put("Julia", Gender.FEMALE, "pl"))
        // A Latin name in Russian text, a female consonant ending and a language without cases stay as typed.
        assertEquals("Mia/Mia/Mia/Mia", put("Mia", Gender.FEMALE, "ru"))
        assertEquals("Элис/Элис/Элис/Элис", put("Элис", Gender.FEMALE, "ru"))
        assertEquals("Anna/Anna/Anna/Anna", put("Anna", Gender.FEMALE, "de"))
    }
}
