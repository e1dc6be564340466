package net.prirenia.pddroadsignquizitaly;

import android.app.Activity;
import android.content.res.AssetManager;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.util.Log;
import android.view.MenuItem;

import com.github.chrisbanes.photoview.PhotoView;

import java.io.IOException;
import java.io.InputStream;

import util.SignDatabaseHelper;

/**
 * Full-screen zoomable view of one sign image, with the sign name as the title. The sign id
 * arrives in the "s_id" extra.
 */
public class ScaledImageViewer extends Activity {

    public String signId;
    public PhotoView photoView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_scaled_image_viewer);

        getActionBar().setDisplayHomeAsUpEnabled(true);
        getActionBar().setDisplayShowHomeEnabled(true);

        signId = getIntent().getStringExtra("s_id"); // take a sign's ID from Intent

        photoView = findViewById(R.id.photoView);
        // put image's source (sign's ID) and display it
        AssetManager assets = getAssets();

        try (InputStream stream = assets.open("signs/" + signId + ".png")) {
            Drawable image = Drawable.createFromStream(stream, null);
            photoView.setImageDrawable(image);
        }
        catch (IOException e) {
            Log.e("PDDRoadSignItaly", "ОШИБКА ЗАГРУЗКИ ", e);
        }

        // подключаем мою базу
        SignDatabaseHelper databaseHelper = new SignDatabaseHelper(ScaledImageViewer.this, "road_sign_italy1.db");

        // получаем базу, чтобы прочитать данные
        SQLiteDatabase db = databaseHelper.openDatabase();

        // LIKE with the bare id matches the id itself, but a "%" or "_" in it would act as a
        // wildcard. When several rows match, the last name is used.
        String query = "s_id LIKE ?";
        String s_name = "";

        Cursor cursor = db.query(
                "Sign", // sign table name
                new String[]{"s_name"}, // columns to return
                query, // groups to match
                new String[]{signId}, // values for wildcards in selection
                null, // do not group rows
                null, // do not filter by row groups
                null); // do not order the results

        cursor.moveToFirst(); // move to the first item result

        // get the row's sign names
        while (!cursor.isAfterLast()) {
            s_name = cursor.getString(0).trim();
            cursor.moveToNext(); // move to the next item in the result
        }

        cursor.close();

        // add s_name to Actionbar title
        setTitle(s_name);
        // The helper is closed here because the database is read only once.
        databaseHelper.close();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // With no break, the home case falls through to the super call after finish().
        switch (item.getItemId()) {
            // nav bar options
            case android.R.id.home: // nav up
                finish();
        }

        return super.onOptionsItemSelected(item);
    }

}
