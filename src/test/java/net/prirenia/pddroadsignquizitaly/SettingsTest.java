/*
 * Checks that choices made on the settings screen reach the next quiz: settingsWithGroups opens
 * the real settings fragment from the menu and writes the group selection through its
 * MultiSelectListPreference, which stores it in the default shared preferences that QuizActivity
 * reads. Robolectric keeps those preferences within one test, so the later startGame sees them.
 * The fallback test also checks that a useless selection is warned about with a toast and replaced
 * by group 1 in storage.
 */
package net.prirenia.pddroadsignquizitaly;

import static net.prirenia.pddroadsignquizitaly.QuizTest.answerButton;
import static net.prirenia.pddroadsignquizitaly.QuizTest.startGame;
import static net.prirenia.pddroadsignquizitaly.QuizTest.text;
import static net.prirenia.pddroadsignquizitaly.QuizTest.waitMillis;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.preference.EditTextPreference;
import android.preference.ListPreference;
import android.preference.MultiSelectListPreference;
import android.preference.PreferenceFragment;
import android.preference.PreferenceManager;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;

@RunWith(RobolectricTestRunner.class)
public class SettingsTest {

    /** Opens the settings from the main menu and chooses the groups there. */
    static PreferenceFragment settingsWithGroups(String... groups) {
        MainMenuActivity menu = Robolectric.buildActivity(MainMenuActivity.class).setup().get();
        menu.findViewById(R.id.settingsButton).performClick();
        SettingsActivity settings = Robolectric.buildActivity(SettingsActivity.class,
                shadowOf(menu).getNextStartedActivity()).setup().get();
        // Found under android.R.id.content because SettingsActivity puts the fragment there; the
        // setValues call below saves the set straight to the preferences, so the next quiz reads
        // exactly these groups.
        PreferenceFragment screen = (PreferenceFragment) settings.getFragmentManager().findFragmentById(android.R.id.content);
        ((MultiSelectListPreference) screen.findPreference("pref_groups")).setValues(new HashSet<>(Arrays.asList(groups)));
        return screen;
    }

    @Test
    public void settingsReachTheNextQuiz() {
        PreferenceFragment screen = settingsWithGroups("2", "3");
        ((ListPreference) screen.findPreference("pref_numberOfChoices")).setValue("6");
        ((EditTextPreference) screen.findPreference("pref_stopTimeBeforeLoadingNextQuestionClassicGameMode")).setText("5000");

        // Started only after the settings are saved, since the quiz reads them while its activity
        // is created.
        QuizFragment quiz = startGame(R.id.classicGameButton);
        // Even with two groups chosen the pool holds ten signs, the number of questions asked.
        assertEquals(10, quiz.questionPool.size());
        for (String signId : quiz.questionPool) // signs 14 to 23 are groups 2 and 3
            assertTrue(signId, Integer.parseInt(signId) >= 14 && Integer.parseInt(signId) <= 23);
        // With six choices the second answer row is shown and the third is gone.
        assertEquals(View.VISIBLE, quiz.answerRows[1].getVisibility());
        assertEquals(View.GONE, quiz.answerRows[2].getVisibility());

        answerButton(quiz, true).performClick();
        // The pause was set to 5000 ms: at 4900 ms the question has not changed and 100 ms later
        // it has, which pins the delay to the setting.
        waitMillis(4900);
        assertEquals("Question 1 of 10", text(quiz.questionsNumberView));
        waitMillis(100);
        assertEquals("Question 2 of 10", text(quiz.questionsNumberView));
    }

    @Test
    public void noGroupOrOnlyAnUnfilledOneFallsBackToTheDefaultGroup() {
        // An empty selection, group 10 and group 15 must each fall back to group 1.
        String[][] selections = {{}, {"10"}, {"15"}};
        for (int i = 0; i < selections.length; i++) {
            settingsWithGroups(selections[i]);
            QuizFragment quiz = startGame(R.id.classicGameButton);

            // Toasts add up within the test, one per quiz start, so after selection i the count is
            // i + 1.
            assertEquals(i + 1, ShadowToast.shownToastCount());
            assertEquals("No group with enough signs is selected: the danger signs are asked.",
                    ShadowToast.getTextOfLatestToast());
            // The fallback is written back: the stored selection becomes group 1 alone.
            assertEquals(Collections.singleton("1"), PreferenceManager.getDefaultSharedPreferences(
                    RuntimeEnvironment.getApplication()).getStringSet("pref_groups", null));
            for (String signId : quiz.questionPool) // signs 1 to 13 are group 1
                assertTrue(signId, Integer.parseInt(signId) <= 13);
        }
    }
}
