/*
 * Wires the quiz screen: it takes the fragment declared in the layout, hands it ad settings and
 * the stored preferences, then starts the first quiz.
 */
package net.prirenia.pddroadsignquizitaly;

import android.app.Activity;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;

import util.AdsSettings;

/**
 * The quiz screen. Its layout holds QuizFragment, which plays the game of GameMode.currentMode
 * with the current settings.
 */
public class QuizActivity extends Activity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_quiz);

        // The fragment comes from the layout, so it exists once setContentView returns; every call
        // below depends on that order.
        QuizFragment quizFragment = (QuizFragment) getFragmentManager().findFragmentById(R.id.quizFragment);
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(this);
        quizFragment.adsSettings = new AdsSettings(this);
        quizFragment.loadGroupPreferences(preferences);
        quizFragment.applyAnswerButtonPreferences(preferences);
        // The first start passes false; the restart from QuizResultsDialog passes true.
        quizFragment.startQuiz(false);
    }
}
