/*
 * Builds a dialog fragment whose counts travel in its arguments bundle, set by newInstance, so
 * they survive the fragment being recreated; onCreateDialog reads them back and formats the
 * message. The restart button reaches the quiz through getParentFragment, so the dialog must be
 * shown from a QuizFragment's child fragment manager, or the cast fails.
 */
package util;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.content.DialogInterface;
import android.os.Bundle;

import net.prirenia.pddroadsignquizitaly.QuizFragment;
import net.prirenia.pddroadsignquizitaly.R;

/**
 * Shows how many answers were given and the share of right ones. Its one button starts a new quiz
 * in the parent QuizFragment.
 */
public class QuizResultsDialog extends DialogFragment {

    public static QuizResultsDialog newInstance(int answers, int right) {
        QuizResultsDialog dialog = new QuizResultsDialog();
        Bundle arguments = new Bundle();
        arguments.putInt("answers", answers);
        arguments.putInt("right", right);
        dialog.setArguments(arguments);
        return dialog;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        int answers = getArguments().getInt("answers");
        int right = getArguments().getInt("right");
        // Not cancelable, so back or a tap outside leaves it open; its button is the only way on.
        setCancelable(false);

        // The share is computed as a double, right * 100.0 / answers: 10 right of 11 gives
        // 90.909..., which the tests expect as 90.91; with answers 0 the division gives NaN
        // instead of throwing.
        return new AlertDialog.Builder(getActivity())
                .setMessage(getString(R.string.results, answers, right * 100.0 / answers))
                .setPositiveButton(R.string.reset_quiz, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int id) {
                        ((QuizFragment) getParentFragment()).startQuiz(true);
                    }
                })
                .create();
    }
}
