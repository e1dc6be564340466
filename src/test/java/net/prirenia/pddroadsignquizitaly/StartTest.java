/*
 * Checks the launch path: the splash screen must start the main menu and finish itself during
 * setup, and the menu built from that intent must list every sign of the bundled database.
 */
package net.prirenia.pddroadsignquizitaly;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.ListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @Test
    public void splashOpensTheMainMenuWithEverySignAndFinishes() {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();

        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(MainMenuActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(splash.isFinishing());

        MainMenuActivity menu = Robolectric.buildActivity(MainMenuActivity.class, next).setup().get();
        ListView signs = menu.findViewById(R.id.signsListView);
        // 25 is the number of rows the Sign table must hold, since the menu's query has no filter.
        assertEquals(25, signs.getAdapter().getCount());
    }
}
