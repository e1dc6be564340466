package net.prirenia.pddroadsignquizitaly;

import android.app.Activity;
import android.content.Intent;
import android.content.res.AssetManager;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import java.io.IOException;
import java.io.InputStream;

import util.SignDatabaseHelper;

/**
 * Detail screen for one sign, showing its image, name, number and description. The sign is looked
 * up by the id in the "s_id" extra. Tapping the image opens ScaledImageViewer for the same id.
 */
public class SignInfoActivity extends Activity {

    public String signId; // ID of the sign to display
    public ImageView signImageView; // displays the sign image
    public TextView signNameView; // displays the sign name
    public TextView signNumberView; // displays the sign number
    public TextView descriptionView; // displays the sign description

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sign_info);

        getActionBar().setDisplayHomeAsUpEnabled(true);
        getActionBar().setDisplayShowHomeEnabled(true);

        signId = getIntent().getStringExtra("s_id"); // take sign's ID from Intent

        // interactions views
        signImageView = findViewById(R.id.signImageView);
        signImageView.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(getApplicationContext(), ScaledImageViewer.class);
                        intent.putExtra("s_id", signId);
                        startActivity(intent);
                    }
                }
        );

        // non-interactions views
        signNameView = findViewById(R.id.signNameTextView);
        signNumberView = findViewById(R.id.signNumberTextView);
        descriptionView = findViewById(R.id.descriptionTextView);

        // put image's source (sign's ID) and display it
        AssetManager assets = getAssets();

        // A missing image is only logged, and the text fields are still filled.
        try (InputStream stream = assets.open("signs/" + signId + ".png")) {
            Drawable image = Drawable.createFromStream(stream, null);
            signImageView.setImageDrawable(image);
        }
        catch (IOException e) {
            Log.e("PDDRoadSignItaly", "ОШИБКА ЗАГРУЗКИ ", e);
        }

        // подключаем мою базу
        SignDatabaseHelper databaseHelper = new SignDatabaseHelper(SignInfoActivity.this, "road_sign_italy1.db");

        // получаем базу, чтобы прочитать данные
        SQLiteDatabase db = databaseHelper.openDatabase();

        // As in ScaledImageViewer, LIKE with the bare id matches the id itself unless it holds "%"
        // or "_". When no row matches, the empty strings remain.
        String query = "s_id LIKE ?";
        String s_name = "";
        String s_number = "";
        String description = "";

        // The single comma-separated column string reaches SQLite as three columns, which are read
        // below by indexes 0, 1 and 2.
        Cursor cursor = db.query(
                "Sign", // sign table name
                new String[]{"s_name, s_number, s_description"}, // columns to return
                query, // groups to match
                new String[]{signId}, // values for wildcards in selection
                null, // do not group rows
                null, // do not filter by row groups
                null); // do not order the results

        cursor.moveToFirst(); // move to the first item result

        // get the row's sign names
        while (!cursor.isAfterLast()) {
            // Only the name is trimmed. The number and description are shown as stored.
            s_name = cursor.getString(0).trim();
            s_number = cursor.getString(1);
            description = cursor.getString(2);
            cursor.moveToNext(); // move to the next item in the result
        }

        cursor.close();

        // add s_name as a descriptionView label on screen
        signNameView.setText(s_name);

        // add s_number as a descriptionView label on screen
        signNumberView.setText(s_number);

        // add description of sign as a descriptionView label on screen
        descriptionView.setText(description);

        // close the database connection
        databaseHelper.close();
    }

    // обрабатываем нажатие кнопки навигации в Action Bar
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            // nav bar options
            case android.R.id.home: // nav up
                finish();
                break;
        }

        return super.onOptionsItemSelected(item);
    }

}
