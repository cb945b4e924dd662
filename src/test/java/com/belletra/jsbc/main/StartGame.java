package com.belletra.jsbc.main;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;

/**
 * The start command (not a test; surefire runs it only when named):
 * mvn -B -o test -Dtest=StartGame [-Dscreen=com.belletra.jsbc.view2d.selectcar.SelectCar] [-Dextra=index=1]
 * [-Dclick=Gift,Start] launches MainActivity (or the named screen, with one optional extra) in
 * Robolectric, clicks the views showing the given texts in turn (following a click into the screen
 * it opens) and prints the views shown at the end: id, class, text, and whether it takes a click.
 */
@RunWith(RobolectricTestRunner.class)
public class StartGame {

	@Test
	public void show() throws Exception {
		String screen = System.getProperty("screen", "com.belletra.jsbc.main.MainActivity");
		Intent intent = new Intent();
		String extra = System.getProperty("extra");
		if (extra != null) {
			// With the limit of 2, only the first '=' splits, so the value may contain '='. An
			// extra without '=' fails at kv[1].
			String[] kv = extra.split("=", 2);
			// A value made only of digits, with an optional minus sign, goes in as an int; a value
			// beyond the int range fails in parseInt.
			if (kv[1].matches("-?\\d+")) {
				intent.putExtra(kv[0], Integer.parseInt(kv[1]));
			} else {
				intent.putExtra(kv[0], kv[1]);
			}
		}
		Activity activity = Robolectric.buildActivity(Class.forName(screen).asSubclass(Activity.class), intent)
				.setup().get();
		// An unset property splits into one empty string. It is skipped, as are empty entries such
		// as the middle one in "a,,b".
		for (String text : System.getProperty("click", "").split(",")) {
			if (!text.isEmpty()) {
				Screens.click(activity, text);
				// If a click opened a screen, that screen becomes the current one and takes the
				// rest of the clicks.
				Intent next = Shadows.shadowOf(activity).getNextStartedActivity();
				if (next != null) {
					activity = Robolectric.buildActivity(Class.forName(next.getComponent().getClassName())
							.asSubclass(Activity.class), next).setup().get();
				}
			}
		}
		System.out.println("== " + activity.getClass().getSimpleName() + " shows:");
		// Printing starts at android.R.id.content, so the decor frame around it is left out.
		print(activity.getWindow().getDecorView().findViewById(android.R.id.content), "");
	}

	private static void print(View v, String indent) {
		// Views that are not VISIBLE are skipped, and their children with them.
		if (v.getVisibility() != View.VISIBLE) {
			return;
		}
		// Only app resource ids, those with package byte 0x7f, are printed by name; every other id
		// prints as "-".
		String id = v.getId() > 0 && (v.getId() >>> 24) == 0x7f
				? v.getResources().getResourceEntryName(v.getId()) : "-";
		String text = v instanceof TextView ? " \"" + ((TextView) v).getText() + "\"" : "";
		System.out.println(indent + id + " (" + v.getClass().getSimpleName() + ")" + text
				+ (v.isClickable() ? " [click]" : ""));
		if (v instanceof ViewGroup) {
			ViewGroup g = (ViewGroup) v;
			for (int i = 0; i < g.getChildCount(); i++) {
				print(g.getChildAt(i), indent + "  ");
			}
		}
	}
}
