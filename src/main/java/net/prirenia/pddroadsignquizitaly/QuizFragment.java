package net.prirenia.pddroadsignquizitaly;

import android.app.DialogFragment;
import android.app.Fragment;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.AssetManager;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.text.Html;
import android.util.Log;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import java.io.IOException;
import java.io.InputStream;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import util.AdBlockIndex;
import util.SignDatabaseHelper;
import util.GameMode;
import util.AdManager;
import util.AdsSettings;
import util.NextQuestionTask;
import util.QuizResultsDialog;

/**
 * Quiz screen with two modes, chosen by GameMode.currentMode: 1 is the classic multiple-choice
 * game and 2 is the yes/no game. Each answer button holds a sign id in its hint. A click is right
 * when that hint equals currentSignId.
 */
public class QuizFragment extends Fragment {

    // маcсив, который хранит в себе id всех знаков, которые могут выпасть в вопросе
    public List<String> questionPool;

    // очередь из знаков, которые будут предложены пользователю для дальнейшего угадывания
    public List<String> questionQueue;
    public static final int START_INDEX = 0;

    public int maxQuestions = 10; // по умолчанию, максимальное количество вопросов 10

    /**
     * startQuiz sets this to the smaller of maxQuestions and the pool size. For example, 7 signs
     * with maxQuestions 10 gives 7.
     */
    public int totalQuestions = maxQuestions; // всего вопросов в тесте
    /**
     * Set from the "number of choices" preference divided by three. disableAnswerButtons and
     * nextQuestion only touch this many rows.
     */
    public int visibleRows; // количество видимых строк с кнопками ответов
    public int correctCount; // количество угаданных знаков
    /**
     * In classic mode every wrong click also counts, so this can exceed totalQuestions. In yes/no
     * mode it equals the number of questions seen.
     */
    public int answeredCount; // сколько всего вопросов, на которые пользователь попытался дать ответ
    public SecureRandom random; // для перемешивания сознаков
    public SignDatabaseHelper databaseHelper; // помощник для открытия базы данных знаков
    public SQLiteDatabase database; // for querying the quiz database
    public SharedPreferences preferences; // for getting the user's quiz settings
    public Set<String> selectedGroups; // set of selected groups of road signs
    public TextView questionsNumberView; // for updating questions number in view
    public ImageView signImageView; // for displaying a road sign image
    public TextView guessSignView; // for displaying the text of the sign to guess
    public String currentSignId; // the ID of the currently displayed sign to be guessed
    public LinearLayout[] answerRows; // rows of answer Buttons
    public TextView answerView; // for displaying correct answer

    public AdsSettings adsSettings;
    public AdManager adManager;
    public Handler handler;
    public Animation shakeAnimation; // for animating incorrect answer



    // Если пользователь нажимает на кнопку ответа
    public View.OnClickListener answerClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            Button answerButton = (Button) v;

            // Counted before the checks below, so on the last yes/no answer answeredCount already
            // equals totalQuestions.
            ++answeredCount;

            // если пользователь правильно ответил на вопрос
            if (answerButton.getHint().toString().equals(currentSignId)) {

                // All buttons are locked first so a second click cannot count during the delay
                // before the next question.
                disableAnswerButtons(QuizFragment.this);
                GameMode.playFeedback(2, getActivity());

                AssetManager assets = getActivity().getAssets();

                // заполняем imageView изображением из папки
                try (InputStream stream = assets.open("signs/" + currentSignId + ".png")) {
                    Drawable image = Drawable.createFromStream(stream, currentSignId);
                    signImageView.setImageDrawable(image);

                } catch (IOException e) {
                }

                ++correctCount; // update the correct answer count

                answerView.setText(R.string.correct_answer); // отображает "Correct!"
                answerView.setTextColor(getResources().getColor(R.color.correct_answer));

                // режим игры "да/нет"
                if (GameMode.currentMode == 2) {

                    guessSignView.setTextColor(getResources().getColor(
                            R.color.green_dark));
                    guessSignView.setTextSize(24);
                    guessSignView.setText(Html.fromHtml(getString(R.string.question_text_right_answer,
                            getSignName(currentSignId))));


                }

                // выделяем кнопку другим цветом в зависимости от верности выбора
                // ответа
                answerButton.setBackgroundColor(getResources().getColor(R.color.correct_answer));

                // если ответили правильно на все вопросы (в классическом режиме игры) или если это Режим да/нет отобразить результаты тестирования
                if (correctCount == totalQuestions ||
                        (GameMode.currentMode == 2 && answeredCount == totalQuestions)) {
                    // Classic mode ends only when every question has been answered correctly.
                    // Yes/no mode ends after totalQuestions answers of any kind. The two modes
                    // pass their counts to QuizResultsDialog.newInstance in a different order.
                    DialogFragment quizResults = null;

                    if (GameMode.currentMode == 1) { // классический режим

                        // предоставляем answeredCount тестируемому,
                        // для корректного отображения статистики
                        quizResults = QuizResultsDialog.newInstance(answeredCount, totalQuestions);
                    } else if (GameMode.currentMode == 2) { // режим да/нет
                        quizResults = QuizResultsDialog.newInstance(totalQuestions, correctCount);
                    }

                    // используем FragmentManager для отображения DialogFragment
                    quizResults.show(getChildFragmentManager(), "quiz results");

                } else { // ответьте правильно, но на вопросы еще остались
                    // Not the last question, so the next one loads after the delay from the
                    // preferences.
                    scheduleNextQuestion(QuizFragment.this);
                }
            }
            else { // ответ неверный

                // In classic mode a wrong answer only disables this button. The user keeps
                // guessing the same sign, and the question number does not advance.
                answerButton.setEnabled(false); // запрещаем повторное нажатие на неверный ответ

                GameMode.playFeedback(3, getActivity());

                signImageView.startAnimation(shakeAnimation);

                answerView.setText(R.string.incorrect_answer); // отображаем надпись "Неправильно!"
                answerView.setTextColor(getResources().getColor(R.color.incorrect_answer));

                // режим игры "да/нет"
                if (GameMode.currentMode == 2) {
                    // In yes/no mode any answer ends the question. As on a right answer, the real
                    // name and image are shown and all buttons are locked.
                    disableAnswerButtons(QuizFragment.this);

                    AssetManager assets = getActivity().getAssets();

                    // заполняем imageView изображением из папки
                    try (InputStream stream = assets.open("signs/" + currentSignId + ".png")) {
                        Drawable image = Drawable.createFromStream(stream, currentSignId);
                        signImageView.setImageDrawable(image);

                    } catch (IOException e) {
                    }

                    guessSignView.setTextColor(getResources().getColor(R.color.red_dark));
                    guessSignView.setTextSize(24);
                    guessSignView.setText(Html.fromHtml(getString(R.string.question_text_right_answer,
                            getSignName(currentSignId))));

                    // выделяем кнопку другим цветом в зависимости от верности выбора ответа
                    answerButton.setBackgroundColor(getResources().getColor(R.color.incorrect_answer));
                    // A wrong answer can end the quiz only in yes/no mode, because classic mode
                    // ends on correct answers alone.
                    if (answeredCount == totalQuestions) {
                        DialogFragment quizResults = QuizResultsDialog.newInstance(totalQuestions, correctCount);

                        // используем FragmentManager для отображения DialogFragment
                        quizResults.show(getChildFragmentManager(), "quiz results");
                    } else { // ответ неправильный, но тест еще не завершен
                        scheduleNextQuestion(QuizFragment.this);
                    }
                }
            }

        }
    };

    // создаём представление фрагмента
    @Override
    public View onCreateView(LayoutInflater inflater,
                             ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        View view =
                inflater.inflate(R.layout.fragment_quiz, container, false);

        questionPool  = new ArrayList<>(); // для хранения id знаков вопросов
        questionQueue = new ArrayList<>();

        // используется, чтобы рандомизировать порядок вопросов
        random = new SecureRandom();
        handler = new Handler();

        // Загрузить анимацию для неправильно отвеченных вопросах
        shakeAnimation =
                AnimationUtils.loadAnimation(getActivity(), R.anim.incorrect_shake);
        // A repeat count of 3 means the shake plays four times in all.
        shakeAnimation.setRepeatCount(3);

        // получем ссылки на некоторые из QuizFragment's
        // TextViews, ImageView и LinearLayouts
        questionsNumberView = view.findViewById(R.id.questionsNumberTextView);
        signImageView = view.findViewById(R.id.signImageView);
        guessSignView = view.findViewById(R.id.guessSignTextView);
        // Three rows are expected in the layout. nextQuestion indexes buttons as row * 3 + column,
        // so each row must hold three buttons.
        answerRows = new LinearLayout[3];
        answerRows[0] = view.findViewById(R.id.row1LinearLayout);
        answerRows[1] = view.findViewById(R.id.row2LinearLayout);
        answerRows[2] = view.findViewById(R.id.row3LinearLayout);
        answerView = view.findViewById(R.id.answerTextView);

        // настройка слушателей для кнопок ответа
        for (LinearLayout row : answerRows) {
            for (int column = 0; column < row.getChildCount(); column++) {
                Button button = (Button) row.getChildAt(column);
                button.setOnClickListener(answerClickListener);
            }
        }

        // заменить количество вопросов по ресурсу String
        questionsNumberView.setText(getResources().getString(R.string.first_question));

        // получаем объект SQLite database used by this app

        databaseHelper = new SignDatabaseHelper(getActivity(), "road_sign_italy1.db");

        database = databaseHelper.openDatabase();


        // выбираем идентификатор рекламного блока назависимости от режима игры
        int adBlockId;
        // Any result other than case 1 uses the first ad block id.
        switch(AdBlockIndex.forMode(GameMode.currentMode)) {
            default:
            case 0:
                adBlockId = R.string.mobile_ads_block1_id;
                break;
            case 1:
                adBlockId = R.string.mobile_ads_block2_id;
                break;
        }

        adManager = new AdManager(getActivity(), getString(adBlockId));

        return view;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Exceptions from close are dropped so they cannot interrupt the fragment teardown.
        try {
            databaseHelper.close(); // close database when not needed
        }
        catch (Exception ignorable) {}
    }

    // планируем на небольшое время, чтобы можно было подумать между вопросами
    public static void scheduleNextQuestion(QuizFragment fragment) {
        // The delay preference is stored as a string and used as milliseconds for postDelayed.
        // Integer.parseInt throws NumberFormatException on a non-numeric value. Modes other than 1
        // and 2 use the yes/no default.
        Context context = fragment.getActivity();
        String delay;
        if (GameMode.currentMode == 1) {
            SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(context);
            delay = sharedPreferences.getString("pref_stopTimeBeforeLoadingNextQuestionClassicGameMode",
                    context.getString(R.string.default_stop_time_before_loading_next_question_classic_game_mode));
        } else if (GameMode.currentMode == 2) {
            SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(context);
            delay = sharedPreferences.getString("pref_stopTimeBeforeLoadingNextQuestionYesNoGameMode",
                    context.getString(R.string.default_stop_time_before_loading_next_question_yesno_game_mode));
        } else {
            delay = context.getString(R.string.default_stop_time_before_loading_next_question_yesno_game_mode);
        }
        fragment.handler.postDelayed(new NextQuestionTask(fragment), Integer.parseInt(delay));
    }


    // запрет кнопок, когда ответ был выбран
    public static void disableAnswerButtons(QuizFragment fragment) {
        // Classic mode disables every button in the visible rows. Yes/no mode disables only the
        // first two buttons of row 0, which are yes and no.
        if (GameMode.currentMode == 1) {
            for (int i = 0; i < fragment.visibleRows; i++) {
                LinearLayout tableRow = fragment.answerRows[i];

                for (int j = 0; j < tableRow.getChildCount(); j++) {
                    tableRow.getChildAt(j).setEnabled(false);
                }
            }
        } else if (GameMode.currentMode == 2) {

            // disable yes answer button
            fragment.answerRows[0].getChildAt(0).setEnabled(false);

            // disable no answer button
            fragment.answerRows[0].getChildAt(1).setEnabled(false);
        }
    }


    /**
     * Shows the next queued sign and fills the answer buttons. questionQueue must not be empty,
     * because its head is removed unconditionally.
     */
    public final void nextQuestion() {
        // извлекаем следующий id знака с помощью удаления с начала очереди
        currentSignId = questionQueue.remove(START_INDEX);

        answerView.setText(""); // очищает предыдущий текст ответа

        // отображаем номер текущего вопроса на основе чисел
        int questionNumber = (GameMode.currentMode == 1 ?
                (correctCount + 1) :
                (answeredCount + 1));
        // Classic mode advances only on a right answer, hence correctCount + 1. Yes/no mode counts
        // every answer.
        questionsNumberView.setText(getResources().getString(
                R.string.question, questionNumber, totalQuestions));

        AssetManager assets = getActivity().getAssets();

        // заполняем imageView изображением из папки
        try (InputStream stream = assets.open("signs/" + currentSignId + ".png")) {
            Drawable image = Drawable.createFromStream(stream, currentSignId);
            signImageView.setImageDrawable(image);

        } catch (IOException e) {
            Log.e("PDDRoadSignItaly", "ОШИБКА ЗАГРУЗКИ c_id = " + currentSignId, e);
        }

        // After the shuffle the current sign is moved to the end of the pool. Slots 0 to size-2
        // then hold only other signs, so no filled button shows the right name.
        if (GameMode.currentMode == 1) {
            // перемешиваем пул вопросов путем изменения порядка значений
            Collections.shuffle(questionPool);
            int currentSignPosition = questionPool.indexOf(currentSignId);
            questionPool.add(questionPool.remove(currentSignPosition));

            // заполняем кнопки вариантами ответов
            List<Button> answerButtons = new ArrayList<>();
            for (int row = 0; row < visibleRows; row++) {

                for (int column = 0; column < answerRows[row].getChildCount(); column++) {
                    // показываем кнопку, только если для неё есть вариант ответа
                    Button newAnswerButton = (Button) answerRows[row].getChildAt(column);

                    // Fills button index row * 3 + column only while it is below size - 1, because
                    // the last slot is the current sign. Example: 5 ids and 6 visible buttons fill
                    // indices 0 to 3 and hide 4 and 5.
                    if (questionPool.size()-1 > (row * 3) + column) {
                        newAnswerButton.setEnabled(true);
                        newAnswerButton.setVisibility(View.VISIBLE);
                        newAnswerButton.setBackground(getResources().getDrawable(R.drawable.answer_button_shape));
                        newAnswerButton.setText(getSignName(questionPool.get((row * 3) + column)));
                        newAnswerButton.setHint(questionPool.get((row * 3) + column));
                        answerButtons.add(newAnswerButton);
                    } else {
                        // скрываем лишнюю кнопку
                        newAnswerButton.setEnabled(false);
                        newAnswerButton.setText("");
                        newAnswerButton.setVisibility(View.GONE);
                    }
                }

            }


            // выбор одной кнопки для правильного ответа
            Button correctButton = answerButtons.get(random.nextInt(answerButtons.size()));
            correctButton.setText(getSignName(currentSignId));
            correctButton.setHint(currentSignId);
        } else if (GameMode.currentMode == 2) {
            // получаем ссылки на кнопки да и нет
            answerRows[0].getChildAt(0).setEnabled(true);
            answerRows[0].getChildAt(0).setBackground(getResources().getDrawable(R.drawable.answer_button_shape));
            answerRows[0].getChildAt(1).setEnabled(true);
            answerRows[0].getChildAt(1).setBackground(getResources().getDrawable(R.drawable.answer_button_shape));

            // присваивание
            guessSignView.setTextColor(Color.BLACK);
            guessSignView.setTextSize(20);

            // This is the hint for the button that is wrong this round. The other button gets
            // currentSignId: yes when the real name is shown, no otherwise.
            String displayedId = "-1"; // до сих пор не подобран

            // при случайном значении 0 показываем правильное название знака
            if (random.nextInt(2) == 0) {
                guessSignView.setText(Html.fromHtml(
                        getString(R.string.question_text, getSignName(currentSignId))));
                ((Button) answerRows[0].getChildAt(0)).setHint(currentSignId);
                ((Button) answerRows[0].getChildAt(1)).setHint(displayedId);

            } else { // в противном случае показываем неправильный текст знака
                // выбираем название другого знака, по возможности из той же группы
                String wrongSignName = "";
                String currentSignNumber = "";
                String projection = "g_id, s_my_number";
                String selection = "s_id = ?";
                // The projection is one string with a comma, and SQLite receives it as two
                // columns. Indexes 0 and 1 below are therefore g_id and s_my_number.
                Cursor currentSignCursor = database.query(
                        "Sign", // sign table name
                        new String[]{projection}, // columns to return
                        selection, // groups to match
                        new String[]{currentSignId}, // values for wildcards in selection
                        null, // do not group rows
                        null, // do not filter by row groups
                        null); // do not order the results

                currentSignCursor.moveToFirst(); // move to the first item result
                String currentSignGroup = currentSignCursor.getString(0);
                currentSignNumber = currentSignCursor.getString(1);
                currentSignCursor.close(); // close the currentSignCursor

                // The first two parts of the number form a LIKE prefix. For example, "2.3.1" gives
                // "2.3.%", which keeps every variant of the same sign out of the wrong names.
                String[] elements = currentSignNumber.trim().split("\\."); // разбиваем номер знака вида 1.0.0 на части

                projection = "s_name";
                selection = "s_id != ? AND g_id = ? AND s_my_number NOT LIKE ?";
                // ORDER BY RANDOM() makes the first row a random pick. If the group has no
                // matching row, getString on the empty cursor throws and the catch repeats the
                // query over all groups.
                try (Cursor wrongSignCursor = database.query(
                            "Sign", // sign table name
                            new String[]{projection}, // columns to return
                            selection, // groups to match
                            new String[]{
                                    currentSignId,
                                    currentSignGroup,
                                    elements[0] + "." + elements[1] + ".%"
                            }, // values for wildcards in selection
                            null, // do not group rows
                            null, // do not filter by row groups
                            "RANDOM()")) { // random sort(result will generate every time random sing)
                    wrongSignCursor.moveToFirst(); // move to first wrong sign
                    wrongSignName = wrongSignCursor.getString(0).trim();

                    try {
                        wrongSignCursor.close();
                    } catch (Exception ignore) {}
                } catch (Exception ignore) {
                    Cursor wrongSignCursor1 = database.query(
                            "Sign", // sign table name
                            new String[]{projection}, // columns to return
                            "s_id != ? AND s_my_number NOT LIKE ?", // craft query statement
                            new String[]{
                                    currentSignId,
                                    elements[0] + "." + elements[1] + ".%"
                            }, // values for wildcards in selection
                            null, // do not group rows
                            null, // do not filter by row groups
                            "RANDOM()"); // random sort(after sort generated sing)
                    wrongSignCursor1.moveToFirst(); // move to first wrong sign
                    wrongSignName = wrongSignCursor1.getString(0).trim();

                    wrongSignCursor1.close();
                }


                guessSignView.setText(Html.fromHtml(
                        getString(R.string.question_text, wrongSignName)));
                ((Button) answerRows[0].getChildAt(0)).setHint(displayedId);
                ((Button) answerRows[0].getChildAt(1)).setHint(currentSignId);

            }
        }

    }

    /**
     * Rebuilds the question pool from the selected groups, resets the counters, fills the queue
     * and shows the first question.
     */
    public void startQuiz(boolean toShowAd) {
        if (toShowAd)
            maybeShowAd();

        // create questionPool of signs in the selected group
        questionPool.clear(); //clear prior questionPool

        // create list with everything sign for comparing and getting unique
        List<String> uniqueSigns = new ArrayList<>();

        // No selection, or a selection of only group "10" or only "15", is replaced by the default
        // group. The new set is saved back to "pref_groups" and reported with a toast.
        if(selectedGroups == null || selectedGroups.size() == 0
                ||
                (selectedGroups.size() == 1 &&
                        (selectedGroups.contains("10") || selectedGroups.contains("15")))) {
            SharedPreferences.Editor editor = preferences.edit();

            // reset Filter to default group
            selectedGroups = new HashSet<>();
            selectedGroups.add(getResources().getString(R.string.default_group_id));
            editor.putStringSet("pref_groups", selectedGroups);

            editor.commit();

            // make toast message that group doesn't selected or group no contains signs and
            // set to default group
            Toast.makeText(getActivity(), R.string.default_group_message, Toast.LENGTH_LONG).show();
        }

        for (String group : selectedGroups) {
            // query — это как структура таблицы (мы будет производить выборку данных из этой таблицы)
            String query = "g_id = ?";
            // Rows arrive in random order, so which sign of a numbering family survives the
            // deduplication below differs between quizzes.
            Cursor cursor = database.query(
                    "Sign", // sign table name
                    new String[]{"s_id, s_my_number"}, // columns to return
                    query, // groups to match
                    new String[]{group}, // values for wildcards in selection
                    null, // do not group rows
                    null, // do not filter by row groups
                    "RANDOM()"); // random sort

            cursor.moveToFirst();

            // Keeps only the first sign for each pair of leading number parts, across all groups.
            // For example, "2.3.1" and "2.3.4" yield one entry. Each pass moves the cursor exactly
            // once, on either path.
            while (!cursor.isAfterLast()) {
                boolean found = false; // whether a sign with the same first two number parts is already in uniqueSigns

                // Sign number
                String[] elements = cursor.getString(1).trim().split("\\.");

                // проверяем существование такого s_number в uniqueSigns
                for(String myNum : uniqueSigns) {

                    // сплитим для проверки равентсва
                    String[] myNumberArr = myNum.trim().split("\\.");

                    // проверка равенства Z.0 в базе
                    if((myNumberArr[0].equals(elements[0])) && (myNumberArr[1].equals(elements[1]))) {
                        found = true;
                        cursor.moveToNext();
                        break;
                    }
                }
                if (!found){
                    questionPool.add(cursor.getString(0)); // добавляем ИД
                    uniqueSigns.add(cursor.getString(1)); // добавляем номер
                    cursor.moveToNext();
                }

            }

            cursor.close(); // отключаем курсор
        }

        correctCount = 0; // резет колво правильных ответов
        answeredCount = 0;

        questionQueue.clear(); // очистить предыдущий тест questionQueue

        // если есть недостаточно вопросов в  questionPool для общей сдачи
        // теста с общим количеством вопросов
        if (questionPool.size() < maxQuestions)
            totalQuestions = questionPool.size();
        else
            totalQuestions = maxQuestions;

        // добавляем случайные знаки из questionPool в очередь вопросов
        for(int count = 1; count <= totalQuestions; ++count) {
            // On a duplicate draw, count is undone and the draw is retried, so the queue ends with
            // totalQuestions entries and no repeats.
            int nextRandom = random.nextInt(questionPool.size());
            String randomSignId = questionPool.get(nextRandom);

            // вы можете продолжить попытаться добавить случайного зга, пока он не добавиться
            if (!questionQueue.contains(randomSignId))
                questionQueue.add(randomSignId);
            else
                --count;
        }

        nextQuestion();
    }

    /**
     * Does nothing when the preference named by R.string.product_id_off_ads is true. Otherwise it
     * shows a loaded interstitial, or starts loading one for a later call.
     */
    public void maybeShowAd() {
        if (!adsSettings.preferences.getBoolean(adsSettings.context.getString(R.string.product_id_off_ads), false)) {
            if (adManager.interstitialAd != null) {
                adManager.interstitialAd.show(adManager.activity);
            } else {
                adManager.loadAd();
            }
        }
    }

    // получить строковый ресурс для s_id
    public final String getSignName(String s_id) {
        // query — это как структура таблицы, в которой мы можем осуществлять выборку нужных нам данных
        String query = "s_id = ?";
        // Returns "" when no row matches. With several matches, the last one wins.
        String sign = "";
        Cursor cursor = database.query(
                "Sign", // sign table name
                new String[]{"s_name"}, // columns to return
                query, // groups to match
                new String[]{s_id}, // values for wildcards in selection
                null, // do not group rows
                null, // do not filter by row groups
                null); // do not order the results

        cursor.moveToFirst(); // move to the first item result

        // get the row's sign names
        while (!cursor.isAfterLast()) {
            sign = cursor.getString(0).trim();
            cursor.moveToNext(); // move to the next item in the result
        }

        cursor.close(); // close the cursor

        // shorten long sign names only in classic Game Mode
        // and only when more than one row of answers is shown
        if (GameMode.currentMode == 1) {
            // In classic mode with more than one row, long names are cut to 70 characters plus
            // "..". For example, a 90-character name becomes 72.
            if (visibleRows != 1 && sign != null && sign.length() > 70) {
                return sign.substring(0, 70) + "..";
            }
        }

        return sign;
    }

    // мы определяем результаты на основе текущих предпочтений групп знаков
    public void loadGroupPreferences(SharedPreferences preferences) {
        this.preferences = preferences;

        // On first run no set is stored, so every group from R.array.groups_id_list is selected
        // and saved.
        selectedGroups = preferences.getStringSet("pref_groups", null);

        // if preferences have not yet been set by the user, then create them
        if (selectedGroups == null) {
            String[] groups = getResources().getStringArray(R.array.groups_id_list);
            SharedPreferences.Editor editor = preferences.edit();
            selectedGroups = new HashSet<>(Arrays.asList(groups));
            editor.putStringSet("pref_groups", selectedGroups);
            editor.commit();
        }
    }

    // show or hide answers buttons according to preferences
    public void applyAnswerButtonPreferences(SharedPreferences preferences) {
        // All rows are hidden first, then only the rows the mode needs are shown again.
        for (LinearLayout row : answerRows)
            row.setVisibility(View.GONE);

        if (GameMode.currentMode == 1) {
            String numberOfChoices = preferences.getString("pref_numberOfChoices",
                    getString(R.string.default_number_of_choices));
            // Choices are counted in whole rows of three. For example, "6" gives 2 rows, and any
            // value under 3 gives 0 rows.
            visibleRows = Integer.parseInt(numberOfChoices) / 3;

            for (int i = 0; i < visibleRows; i++)
                answerRows[i].setVisibility(View.VISIBLE);
        }
        else if (GameMode.currentMode == 2) { // yes/no game mode

               // layout for yes or no question
                answerRows[0].setVisibility(View.VISIBLE);

                answerRows[1].setEnabled(false);
                answerRows[1].setVisibility(View.GONE);

                answerRows[2].setEnabled(false);
                answerRows[2].setVisibility(View.GONE);

                // Yes/no mode uses only the first two buttons of row 0, so the third is hidden.
                Button thirdButton = (Button) answerRows[0].getChildAt(2);
                thirdButton.setEnabled(false);
                thirdButton.setText("");
                thirdButton.setVisibility(View.GONE);

            // yes/no
                Button yesButton = (Button) answerRows[0].getChildAt(0);
                yesButton.setText(R.string.yes);

                Button noButton = (Button) answerRows[0].getChildAt(1);
                noButton.setText(R.string.no);

            // The text is 16 sp. The margins are 16 dp on the outer side and 6 dp between the
            // buttons. Failures here are ignored and the layout's own values stay.
            try {
                yesButton.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
                noButton.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);

                ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) yesButton.getLayoutParams();
                params.leftMargin = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 16, getResources().getDisplayMetrics());
                params.rightMargin = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 6, getResources().getDisplayMetrics());

                ViewGroup.MarginLayoutParams params2 = (ViewGroup.MarginLayoutParams) noButton.getLayoutParams();
                params2.leftMargin = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 6, getResources().getDisplayMetrics());
                params2.rightMargin = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 16, getResources().getDisplayMetrics());
            }catch (Exception ignored) {}

        }
    }
}
