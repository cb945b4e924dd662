package com.belletra.jsbc.save;

/** 本地持久化存储数据工具类型 */
public enum PersisitenceHelper$PersisitenceType {
		
		/** 不使用本地存储 */
		NONE,
		
		/** 数据库 */
		DATABASE
		
	}
