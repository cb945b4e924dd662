package com.belletra.jsbc.main;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.belletra.jsbc.view2d.init2d.GameDataLoader;
import com.belletra.jsbc.view2d.init2d.PlayerInfo;
import com.belletra.jsbc.view2d.skill.SkillRegistry;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/** Test helper: a fresh new-player save, screens opened and clicked as a player does. */
public final class Screens {
	private Screens() {
	}

	/** The save of a new player (record/player.xml); the files of the last test are gone. */
	public static PlayerInfo.Info newPlayer() {
		Context app = RuntimeEnvironment.getApplication();
		// The registry is set up and the singleton cleared before the save loads, so nothing from
		// the last test's save is kept.
		SkillRegistry.init();
		PlayerInfo.reset();
		GameDataLoader.initPlayerInfo(app);
		return PlayerInfo.getInfo();
	}

	/** The save as it is on disk now. */
	public static PlayerInfo.Info reloaded() {
		// The save is read from disk again, so a change made only in memory shows its old value.
		GameDataLoader.resetPlayerInfo(RuntimeEnvironment.getApplication());
		return PlayerInfo.getInfo();
	}

	public static <T extends Activity> T open(Class<T> screen, Intent intent) {
		return Robolectric.buildActivity(screen, intent).setup().get();
	}

	public static <T extends Activity> T open(Class<T> screen) {
		// With an empty Intent the screen gets no extras.
		return open(screen, new Intent());
	}

	/** Clicks the view that shows the given text (buttons of the menu layouts have no id). */
	public static void click(Activity a, String text) {
		// The whole decor view is searched depth-first, and the first match wins.
		View v = byText(a.getWindow().getDecorView(), text);
		if (v == null) {
			throw new AssertionError("no view shows " + text);
		}
		v.performClick();
	}

	private static View byText(View v, String text) {
		// This is an exact text match through contentEquals, unlike the substring search in
		// RaceActivityTest. A label with extra characters is not found.
		if (v instanceof TextView && text.contentEquals(((TextView) v).getText())) {
			return v;
		}
		if (v instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
				View found = byText(((ViewGroup) v).getChildAt(i), text);
				if (found != null) {
					return found;
				}
			}
		}
		return null;
	}

	/** The screen the activity opened last, or null. */
	public static String opened(Activity a) {
		Intent next = shadowOf(a).getNextStartedActivity();
		// getNextStartedActivity removes the intent it returns, so a second call gives the next
		// one, or null.
		return next == null ? null : next.getComponent().getClassName();
	}
}
