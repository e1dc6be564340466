/*
 * Follows a sign from the menu list to its info screen and on to the zoomable viewer: each step
 * takes the intent the previous activity started from its Robolectric shadow and builds the next
 * activity from it by hand. The home button must then close each screen in turn. Row 3 of the list
 * must be the sign with id 4, so the test depends on the order in which the database returns its
 * rows.
 */
package net.prirenia.pddroadsignquizitaly;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SignReferenceTest {

    @Test
    public void aSignTappedInTheMenuIsShownAndZoomed() {
        MainMenuActivity menu = Robolectric.buildActivity(MainMenuActivity.class).setup().get();
        ListView signs = menu.findViewById(R.id.signsListView);
        // Position 3 is the fourth row, whose id the intent below must carry as the string 4.
        assertEquals("Curva a destra", signs.getItemAtPosition(3));
        shadowOf(signs).performItemClick(3);

        Intent infoIntent = shadowOf(menu).getNextStartedActivity();
        assertEquals(SignInfoActivity.class.getName(), infoIntent.getComponent().getClassName());
        assertEquals("4", infoIntent.getStringExtra("s_id"));
        SignInfoActivity info = Robolectric.buildActivity(SignInfoActivity.class, infoIntent).setup().get();
        assertEquals("Curva a destra", ((TextView) info.findViewById(R.id.signNameTextView)).getText().toString());
        assertEquals("Fig. II.4 Art. 86", ((TextView) info.findViewById(R.id.signNumberTextView)).getText().toString());
        assertEquals("Warns of a dangerous bend to the right.",
                ((TextView) info.findViewById(R.id.descriptionTextView)).getText().toString());
        ImageView image = info.findViewById(R.id.signImageView);
        // A non-null drawable shows that an image was loaded for that sign.
        assertNotNull(image.getDrawable());

        // Tapping the image opens the viewer for the same sign.
        image.performClick();
        Intent viewerIntent = shadowOf(info).getNextStartedActivity();
        assertEquals(ScaledImageViewer.class.getName(), viewerIntent.getComponent().getClassName());
        ScaledImageViewer viewer = Robolectric.buildActivity(ScaledImageViewer.class, viewerIntent).setup().get();
        // The viewer takes the sign's name as its title.
        assertEquals("Curva a destra", viewer.getTitle().toString());
        assertNotNull(viewer.photoView.getDrawable());

        // Home in the action bar finishes each screen, the viewer first, then the info screen.
        shadowOf(viewer).clickMenuItem(android.R.id.home);
        assertTrue(viewer.isFinishing());
        shadowOf(info).clickMenuItem(android.R.id.home);
        assertTrue(info.isFinishing());
    }
}
