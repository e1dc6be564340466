/*
 * Plays each game end to end under Robolectric: startGame drives the real menu button and builds
 * QuizActivity from the intent it started, answerButton picks a right or wrong choice by comparing
 * each button's hint with the fragment's currentSignId, and waitMillis moves the paused main
 * looper past the delay before the next question. After the last question the results dialog is
 * checked, then its button must restart the quiz and show the interstitial of the played mode,
 * seen through the log line the ad stub writes.
 */
package net.prirenia.pddroadsignquizitaly;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.media.ToneGenerator;
import android.os.Looper;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToneGenerator;

import java.time.Duration;
import java.util.List;

import util.GameMode;

@RunWith(RobolectricTestRunner.class)
public class QuizTest {

    /** Opens the main menu, taps the game's button and starts the quiz screen it asks for. */
    static QuizFragment startGame(int gameButtonId) {
        // setup() takes the activity through create, start and resume, so the button listeners
        // exist before the click.
        MainMenuActivity menu = Robolectric.buildActivity(MainMenuActivity.class).setup().get();
        menu.findViewById(gameButtonId).performClick();
        // Robolectric only records the menu's startActivity, so the intent is taken from the
        // shadow and the quiz activity is built from it by hand.
        QuizActivity quiz = Robolectric.buildActivity(QuizActivity.class,
                shadowOf(menu).getNextStartedActivity()).setup().get();
        return (QuizFragment) quiz.getFragmentManager().findFragmentById(R.id.quizFragment);
    }

    /** A shown, enabled answer button whose sign is (or is not) the one asked. */
    static Button answerButton(QuizFragment quiz, boolean right) {
        // Rows and buttons are scanned in order and the first match wins; a hidden row, a hidden
        // button or one already disabled by a wrong guess is skipped.
        for (LinearLayout row : quiz.answerRows)
            for (int i = 0; i < row.getChildCount(); i++) {
                Button button = (Button) row.getChildAt(i);
                // The hint is compared as a string with currentSignId, and the result must equal
                // right, so false finds a button for another sign.
                if (row.getVisibility() == View.VISIBLE && button.getVisibility() == View.VISIBLE
                        && button.isEnabled() && button.getHint().toString().equals(quiz.currentSignId) == right)
                    return button;
            }
        throw new AssertionError("no such answer button");
    }

    static void waitMillis(long millis) {
        // Moves the main looper's clock on by millis and runs every task due by then, such as a
        // posted NextQuestionTask.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    static String text(TextView view) {
        return view.getText().toString();
    }

    static int lastTone() {
        // With no tone played yet the index is -1 and get throws.
        List<ShadowToneGenerator.Tone> tones = ShadowToneGenerator.getPlayedTones();
        return tones.get(tones.size() - 1).type();
    }

    static AlertDialog shownResults(String message) {
        AlertDialog results = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(results.isShowing());
        assertEquals(message, text(results.findViewById(android.R.id.message)));
        // Back is pressed to prove setCancelable(false) holds: the dialog must still be showing
        // afterwards.
        results.onBackPressed(); // not cancelable
        assertTrue(results.isShowing());
        return results;
    }

    static void restartShowsAdAndFreshQuiz(QuizFragment quiz, AlertDialog results, String adUnit) {
        results.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // A zero wait runs the tasks already due, so the restart has taken effect before the
        // checks.
        waitMillis(0);
        assertEquals(0, quiz.correctCount);
        assertEquals(0, quiz.answeredCount);
        assertEquals("Question 1 of 10", text(quiz.questionsNumberView));
        // Index 0 is the first log of that tag, so no ad may have been logged before the restart.
        assertEquals("Shown ad unit " + adUnit, ShadowLog.getLogsForTag("InterstitialAd").get(0).msg);
    }

    @Test
    public void classicGameIsPlayedToItsResultsAndRestarted() {
        QuizFragment quiz = startGame(R.id.classicGameButton);
        assertEquals(1, GameMode.currentMode);

        // A wrong guess in the classic game disables only that button and keeps the question
        // number at 1, so the same sign is asked again.
        Button wrong = answerButton(quiz, false);
        wrong.performClick();
        assertFalse(wrong.isEnabled());
        assertEquals("Incorrect!", text(quiz.answerView));
        assertEquals(ToneGenerator.TONE_PROP_NACK, lastTone());
        assertEquals("Question 1 of 10", text(quiz.questionsNumberView));

        for (int question = 1; question <= 10; question++) {
            assertEquals("Question " + question + " of 10", text(quiz.questionsNumberView));
            answerButton(quiz, true).performClick();
            assertEquals("Correct!", text(quiz.answerView));
            assertEquals(ToneGenerator.TONE_PROP_ACK, lastTone());
            // The classic game's pause after a right answer must not exceed this 1000 ms, or the
            // next pass of the loop sees the old question number.
            waitMillis(1000);
        }

        // 11 guesses for 10 signs
        AlertDialog results = shownResults("11 answers, 90.91% right");
        // No ad yet: the interstitial appears only after the restart, so its log is still empty
        // here.
        assertTrue(ShadowLog.getLogsForTag("InterstitialAd").isEmpty());
        restartShowsAdAndFreshQuiz(quiz, results, "classic-game-interstitial");
    }

    @Test
    public void yesNoGameIsPlayedToItsResultsAndRestarted() {
        QuizFragment quiz = startGame(R.id.yesNoGameButton);
        assertEquals(2, GameMode.currentMode);
        // In the yes/no game the first button of the first row is labelled Yes.
        assertEquals("Yes", text((TextView) quiz.answerRows[0].getChildAt(0)));

        answerButton(quiz, false).performClick();
        assertEquals("Incorrect!", text(quiz.answerView));
        assertFalse(quiz.answerRows[0].getChildAt(0).isEnabled());
        assertFalse(quiz.answerRows[0].getChildAt(1).isEnabled());
        // One wrong answer disables both buttons, and after the 2000 ms wait the quiz moves on, so
        // that wrong answer used up question 1.
        waitMillis(2000);

        // Starts at 2 because the wrong answer above took question 1.
        for (int question = 2; question <= 10; question++) {
            assertEquals("Question " + question + " of 10", text(quiz.questionsNumberView));
            answerButton(quiz, true).performClick();
            assertEquals("Correct!", text(quiz.answerView));
            // The yes/no pause must not exceed this 2000 ms wait for the next question check to
            // pass.
            waitMillis(2000);
        }

        // 10 answers, 9 of them right
        restartShowsAdAndFreshQuiz(quiz, shownResults("10 answers, 90.00% right"), "yes-no-game-interstitial");
    }
}
