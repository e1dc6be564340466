// Stand-in for the support library's activity base (outside code, not served here): an Activity
// whose p() gives the action bar, with m() and n() passed on to the platform ActionBar.
package e;

import android.app.ActionBar;
import android.app.Activity;

public class f_2 extends Activity {

    public Bar p() {
        return new Bar(getActionBar());
    }

    public static class Bar {

        private final ActionBar actionBar;

        Bar(ActionBar actionBar) {
            this.actionBar = actionBar;
        }

        // display home as up
        public void m(boolean enabled) {
            actionBar.setDisplayHomeAsUpEnabled(enabled);
        }

        // show home
        public void n(boolean enabled) {
            actionBar.setDisplayShowHomeEnabled(enabled);
        }
    }
}
