/*
 * Runs ShowActivity under Robolectric with extras taken from system properties, then prints the id
 * and text of every visible TextView that has an id. Each name in the tap property is clicked in
 * order, and the screen is printed again. If a tap starts an activity, that activity is built from
 * the started intent, and what it starts in turn is printed too, along with any intent wrapped
 * inside it, so a share tap shows the chooser and the SEND intent it holds.
 */
package com.tormeria.calculator.calculator.ui;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The start: plays Android's part for ShowActivity under Robolectric. The extras json, shebao,
 * tax, city and server come from the system properties of those names; the property tap names
 * views to click, comma-separated. Prints the shown TextViews and what each tap starts.
 */
@RunWith(RobolectricTestRunner.class)
public class ShowStart {

    @Test
    public void start() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ShowActivity.class);
        // An unset property is passed as a null extra, so ShowActivity sees the same thing as a
        // caller that left the extra out.
        for (String name : new String[]{"json", "shebao", "tax", "city", "server"}) {
            intent.putExtra(name, System.getProperty(name));
        }
        Activity activity = Robolectric.buildActivity(ShowActivity.class, intent).setup().get();
        print(activity.getWindow().getDecorView());
        // With no tap property the default "" splits into a single empty name, which the check
        // below skips; empty names from stray commas are skipped too.
        for (String name : System.getProperty("tap", "").split(",")) {
            if (name.isEmpty()) {
                continue;
            }
            System.out.println("-- tap " + name);
            activity.findViewById(activity.getResources().getIdentifier(name, "id", activity.getPackageName())).performClick();
            print(activity.getWindow().getDecorView());
            // The started intent is taken off the shadow's queue, so each tap reports only what it
            // started itself.
            Intent started = shadowOf(activity).getNextStartedActivity();
            if (started != null) {
                System.out.println("starts " + started);
                Class<? extends Activity> type = Class.forName(started.getComponent().getClassName()).asSubclass(Activity.class);
                // The second activity is only created and then asked what it started; its own
                // screen is not printed.
                Intent next = shadowOf(Robolectric.buildActivity(type, started).setup().get()).getNextStartedActivity();
                if (next != null) {
                    System.out.println("which starts " + next + " " + next.getExtras());
                    Intent inner = next.getParcelableExtra(Intent.EXTRA_INTENT);
                    if (inner != null) {
                        System.out.println("holding " + inner + " " + inner.getExtras());
                    }
                }
            }
        }
    }

    /**
     * Walks the tree depth-first and prints only leaves; views that are hidden or have no id are
     * left out, and Button prints too, since it is a TextView.
     */
    private static void print(View view) {
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i));
            }
        } else if (view instanceof TextView && view.isShown() && view.getId() != View.NO_ID) {
            System.out.println(view.getResources().getResourceEntryName(view.getId()) + ": " + ((TextView) view).getText());
        }
    }
}
