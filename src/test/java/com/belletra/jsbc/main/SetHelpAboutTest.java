/*
 * Drives the settings, help and about screens on a fresh new-player save. Each settings tap is
 * checked against a save reloaded from disk rather than the info in memory, so the tests prove
 * that every tap writes the save right away.
 */
package com.belletra.jsbc.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import com.belletra.jsbc.view2d.about.About;
import com.belletra.jsbc.view2d.help.Help;
import com.belletra.jsbc.view2d.set.Set;
import com.lxlx.car.jskb8ol.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SetHelpAboutTest {

	@Before
	public void setUp() {
		// A new save for each test, so settings tapped in one test do not carry over into the
		// next.
		Screens.newPlayer();
	}

	@Test
	public void settingsAreSavedAtOnce() {
		Set set = Screens.open(Set.class);
		set.findViewById(R.id.set_vib_off_text).performClick();
		set.findViewById(R.id.set_poter_text).performClick();
		set.findViewById(R.id.set_voice_off_text).performClick();
		// Each assertion reloads the save, so a value changed only in memory would fail here.
		assertFalse(Screens.reloaded().isVibEnable);
		// The poter choice stores mode 0 and the touch choice stores mode 1, as the later
		// assertion shows.
		assertEquals(0, Screens.reloaded().OperationMode);
		assertFalse(Screens.reloaded().isVoiceEnable);
		set.findViewById(R.id.set_touch_text).performClick();
		set.findViewById(R.id.set_voice_on_text).performClick();
		assertEquals(1, Screens.reloaded().OperationMode);
		assertTrue(Screens.reloaded().isVoiceEnable);
		Screens.click(set, "Back");
		assertTrue(set.isFinishing());
	}

	@Test
	public void helpShowsTheUserIdAndAboutGoesBack() {
		Help help = Screens.open(Help.class);
		String text = ((TextView) help.findViewById(R.id.userid_text)).getText().toString();
		// The label must be followed by digits only, so an empty or non-numeric user id fails.
		assertTrue(text, text.matches("用户ID:\\d+"));
		About about = Screens.open(About.class);
		Screens.click(about, "Back");
		assertTrue(about.isFinishing());
	}
}
