/*
 * Data access for the UserBehaviorCycle model through BaseDao's reflective insert, update, delete
 * and query methods.
 */
package com.belletra.jsbc.save.database.dao;

import android.content.Context;

import com.belletra.jsbc.save.model.UserBehaviorCycle;

public class UserBehaviorCycleDao extends BaseDao<UserBehaviorCycle> {

	public UserBehaviorCycleDao(Context context, Class<UserBehaviorCycle> clazz) {
		super(context, clazz);
	}
}
