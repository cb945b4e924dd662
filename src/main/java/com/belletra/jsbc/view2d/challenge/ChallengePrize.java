/*
 * Serializable prize entry: a type code, which selects the icon in the challenge list, and a
 * count.
 */
package com.belletra.jsbc.view2d.challenge;

import java.io.Serializable;

public class ChallengePrize implements Serializable {

	private static final long serialVersionUID = 1L;

	public int type;
	public int num;

	public ChallengePrize() {
	}

	public ChallengePrize(int type, int num) {
		this.type = type;
		this.num = num;
	}
}
