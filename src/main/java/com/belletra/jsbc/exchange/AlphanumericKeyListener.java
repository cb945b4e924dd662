/*
 * Key listener for the redeem code field that accepts only ASCII letters and digits and asks for
 * capital-letter input.
 */
package com.belletra.jsbc.exchange;

import android.text.InputType;
import android.text.method.NumberKeyListener;

class AlphanumericKeyListener extends NumberKeyListener {
	final RedeemDialog dialog;

	AlphanumericKeyListener(RedeemDialog D) {
		dialog = D;
	}

	@Override
	protected char[] getAcceptedChars() {
		// 62 = 26 lower-case + 26 upper-case + 10 digits; e.g. index 0 is 'a', 26 is 'A', 52 is
		// '0', 61 is '9'.
		char[] array = new char[62];
		for (int i = 0; i < 26 + 26; i++) {
			if (i < 26) {
				array[i] = (char) (i + 'a');
			} else {
				array[i] = (char) (i + 'A' - 26);
			}
		}

		for (int i = 26 + 26; i < array.length; i++) {
			array[i] = (char) (i + '0' - 26 - 26);
		}
		return array;
	}

	@Override
	public int getInputType() {
		return InputType.TYPE_TEXT_FLAG_CAP_CHARACTERS;
	}
}
