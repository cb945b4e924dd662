/*
 * Fixed grant amounts and a car id that ObtainCupsPayResult reads on a successful payment.
 */
package com.belletra.jsbc.view2d.store;

/**
 * 购买的东西的数量
 *
 */
class ObtainCupsValues {
	static int coins = 1000000;
	static int cups = 0;
	static int gems = 0;
	static int stars = 0;
	static int keys = 0;
	static int tickets = 1;
	static int carId = 2;
	static int points = 5;
}
