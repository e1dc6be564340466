/*
 * Hosts a preference screen built from R.xml.preferences in place of the activity's content; the
 * values land in the default shared preferences, which QuizActivity reads when the next quiz
 * starts.
 */
package net.prirenia.pddroadsignquizitaly;

import android.app.Activity;
import android.os.Bundle;
import android.preference.PreferenceFragment;

/**
 * Settings of the quiz: the sign groups, the number of choices and the delays before the next
 * question.
 */
public class SettingsActivity extends Activity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Only on a fresh start: after a recreate the fragment manager restores the fragment
        // itself, and adding another would stack a second copy.
        if (savedInstanceState == null)
            getFragmentManager().beginTransaction()
                    .replace(android.R.id.content, new SettingsFragment())
                    .commit();
    }

    public static class SettingsFragment extends PreferenceFragment {

        @Override
        public void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            addPreferencesFromResource(R.xml.preferences);
        }
    }
}
