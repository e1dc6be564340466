/*
 * Builds the start screen: buttons lead to the classic quiz, the yes/no quiz and the settings, and
 * a list shows every sign name read from the bundled database. Starting a game goes through
 * startGame, which writes the mode into the static GameMode.currentMode before QuizActivity opens,
 * so the quiz reads the mode from there and not from the intent. Sign ids and names are read in
 * one pass into two lists of equal length and order, so a tapped row's position picks its id.
 */
package net.prirenia.pddroadsignquizitaly;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import java.util.ArrayList;
import java.util.List;

import util.GameMode;
import util.SignDatabaseHelper;

/**
 * Main menu: the two games, the settings, and the list of every sign by name. Tapping a sign opens
 * SignInfoActivity with its id in the "s_id" extra.
 */
public class MainMenuActivity extends Activity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main_menu);

        findViewById(R.id.classicGameButton).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Mode 1 is the classic game; GameMode and AdBlockIndex both work from this
                // number.
                startGame(1);
            }
        });
        findViewById(R.id.yesNoGameButton).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startGame(2);
            }
        });
        findViewById(R.id.settingsButton).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(MainMenuActivity.this, SettingsActivity.class));
            }
        });

        // Filled in step with signNames below, so index i of both lists is the same database row,
        // which onItemClick relies on; final because the anonymous listener captures it.
        final List<String> signIds = new ArrayList<>();
        List<String> signNames = new ArrayList<>();
        // The name picks both the asset to copy and the name of the copy in the app's databases
        // folder.
        SignDatabaseHelper databaseHelper = new SignDatabaseHelper(this, "road_sign_italy1.db");
        SQLiteDatabase db = databaseHelper.openDatabase();
        // No selection, order or limit, so rows come in the order SQLite returns them, and the
        // list and signIds share that order.
        Cursor cursor = db.query("Sign", new String[]{"s_id", "s_name"}, null, null, null, null, null);
        while (cursor.moveToNext()) {
            signIds.add(cursor.getString(0));
            // Trimmed so stray spaces around a stored name do not show in the list.
            signNames.add(cursor.getString(1).trim());
        }
        cursor.close();
        // Both are closed before the list is built, since the adapter gets its own string list and
        // needs no open cursor; the helper's close shuts the database it opened.
        databaseHelper.close();

        ListView signsListView = findViewById(R.id.signsListView);
        signsListView.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, signNames));
        signsListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(MainMenuActivity.this, SignInfoActivity.class);
                // position indexes signNames, so the same index into signIds gives that row's id,
                // passed on as a string.
                intent.putExtra("s_id", signIds.get(position));
                startActivity(intent);
            }
        });
    }

    public void startGame(int mode) {
        // Set before the activity starts because the quiz screen reads this static field, not an
        // intent extra.
        GameMode.currentMode = mode;
        startActivity(new Intent(this, QuizActivity.class));
    }
}
