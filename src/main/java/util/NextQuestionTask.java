/*
 * A Runnable that calls nextQuestion on the fragment it was given, so a delayed post can move the
 * quiz on.
 */
package util;

import net.prirenia.pddroadsignquizitaly.QuizFragment;

// показывает следующий вопрос, когда истекла пауза после ответа
public class NextQuestionTask implements Runnable {

    public QuizFragment fragment;

    public NextQuestionTask(QuizFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        fragment.nextQuestion();
    }
}
