/*
 * Walks the two AI debug screens. PkSettingActivity shows and edits the MulitPlayerData handed to
 * AIRaceSettings.setData, and its next action starts PkSettingActivity2. When PkSettingActivity2
 * finishes, it reads its text fields back into the same data and into
 * AIRaceSettings.raceDescriptor.
 */
package com.belletra.jsbc.debug;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.widget.Button;
import android.widget.EditText;

import com.belletra.jsbc.play.ai.AIRaceSettings;
import com.belletra.jsbc.play.data.MulitPlayerData;
import com.lxlx.car.jskb8ol.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class PkSettingActivityTest {

	@Test
	public void editsTheAiSettingsItShowsAndHandsThemOn() {
		MulitPlayerData data = new MulitPlayerData();
		// The data has to be set before the activity is built, so that the screen shows and edits
		// this object.
		AIRaceSettings.setData(data);
		PkSettingActivity first = Robolectric.buildActivity(PkSettingActivity.class).setup().get();
		Button missiles = (Button) first.findViewById(R.id.missileNum);
		int count = data.getEquipItemInfo().getNum(1);
		// The missile button is labelled "MS:" followed by the count of equip item 1.
		assertEquals("MS:" + count, missiles.getText().toString());
		first.findViewById(R.id.addMissile).performClick();
		assertEquals(count + 1, data.getEquipItemInfo().getNum(1));
		assertEquals("MS:" + (count + 1), missiles.getText().toString());
		// radio2 selects mode 2 and checkBox1 turns the equipped car on.
		first.findViewById(R.id.radio2).performClick();
		first.findViewById(R.id.checkBox1).performClick();
		assertEquals(2, data.getEquipCarInfo().getMode());
		assertTrue(data.getEquipCarInfo().isEnabled());

		// next takes a View, which it does not need here, so null is passed.
		first.next(null);
		// Robolectric records the started intent instead of launching the activity, so the second
		// screen is built by hand below.
		assertEquals(PkSettingActivity2.class.getName(), shadowOf(first).getNextStartedActivity().getComponent().getClassName());
		PkSettingActivity2 second = Robolectric.buildActivity(PkSettingActivity2.class).setup().get();
		EditText acc = (EditText) second.findViewById(R.id.accNum);
		assertEquals(data.getAiAttribute().getAccTriggerNum() + "", acc.getText().toString());
		acc.setText("7");
		((EditText) second.findViewById(R.id.missileFireTimePoints)).setText("3, 7");
		((EditText) second.findViewById(R.id.raceCup)).setText("4");
		// The edits are applied when the screen finishes, not as the fields change.
		second.finish();
		assertEquals(7, AIRaceSettings.getData().getAiAttribute().getAccTriggerNum());
		assertArrayEquals(new long[] { 3, 7 }, AIRaceSettings.getData().getAiAttribute().getItemFireTimes(1));
		assertEquals(4, AIRaceSettings.raceDescriptor.cupIndex);
	}
}
