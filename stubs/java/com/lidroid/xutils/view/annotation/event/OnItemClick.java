/*
 * Stand-in for the xUtils item click binding annotation (com.lidroid.xutils): marks a method
 * (AdapterView, View, int, long) that ViewUtils.inject sets as the item click handler of each
 * AdapterView id given.
 */
package com.lidroid.xutils.view.annotation.event;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Target(ElementType.METHOD)
@Retention(RetentionPolicy.RUNTIME)
public @interface OnItemClick {
	int[] value();
}
