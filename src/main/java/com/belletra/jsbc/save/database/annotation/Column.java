/*
 * Runtime field annotation naming a table column; DatabaseUtil emits VARCHAR(length) only when
 * length is positive.
 */
package com.belletra.jsbc.save.database.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/** 数据表字段，length为0时不限长度 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.FIELD)
public @interface Column {
	String name();

	int length() default 0;
}
