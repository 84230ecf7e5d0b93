/*
 * Stand-in for the xUtils click binding annotation (com.lidroid.xutils): marks a method
 * taking a View that ViewUtils.inject sets as the click handler of each view id given.
 */
package com.lidroid.xutils.view.annotation.event;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Target(ElementType.METHOD)
@Retention(RetentionPolicy.RUNTIME)
public @interface OnClick {
	int[] value();
}
