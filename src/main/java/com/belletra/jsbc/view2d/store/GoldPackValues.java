/*
 * Fixed amounts that GoldPackPayResult adds to the player on success.
 */
package com.belletra.jsbc.view2d.store;

class GoldPackValues {
	static int coins = 12800000;
	static int cups = 5;
	static int gems = 0;
	static int stars = 5;
	static int keys = 0;
	static int tickets = 2;
}
