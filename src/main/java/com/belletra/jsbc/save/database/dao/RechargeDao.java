/*
 * Data access for the Recharge model through BaseDao's reflective insert, update, delete and
 * queries.
 */
package com.belletra.jsbc.save.database.dao;

import android.content.Context;

import com.belletra.jsbc.save.model.Recharge;

public class RechargeDao extends BaseDao<Recharge> {

	public RechargeDao(Context context, Class<Recharge> clazz) {
		super(context, clazz);
	}
}
