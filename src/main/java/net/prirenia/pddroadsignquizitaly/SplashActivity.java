/*
 * Opens the main menu activity at launch and finishes itself at once.
 */
package net.prirenia.pddroadsignquizitaly;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

// Добавление экрана загрузки
public class SplashActivity extends Activity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = new Intent(SplashActivity.this,
                MainMenuActivity.class);
        startActivity(intent);
        // Finishing removes this screen from the back stack, so pressing Back from the menu never
        // returns here.
        finish();
    }
}
