/*
 * Stand-in for xUtils' ViewUtils (com.lidroid.xutils), which no registry serves: a small
 * replacement that finds the views of @ViewInject fields by id and binds @OnClick and
 * @OnItemClick methods by reflection, for an Activity, a View, or any holder with its root view.
 */
package com.lidroid.xutils;

import android.app.Activity;
import android.view.View;
import android.widget.AdapterView;

import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.lidroid.xutils.view.annotation.event.OnItemClick;

import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public class ViewUtils {

	private ViewUtils() {
	}

	public static void inject(Activity activity) {
		inject(activity, activity.getWindow().getDecorView());
	}

	public static void inject(View view) {
		inject(view, view);
	}

	public static void inject(Object handler, View root) {
		for (Class<?> type = handler.getClass(); type != null && type != Object.class; type = type
				.getSuperclass()) {
			if (type.getName().startsWith("android.")) {
				break;
			}
			for (Field field : type.getDeclaredFields()) {
				ViewInject viewInject = field.getAnnotation(ViewInject.class);
				if (viewInject == null) {
					continue;
				}
				View view = root.findViewById(viewInject.value());
				if (view == null) {
					continue;
				}
				try {
					field.setAccessible(true);
					field.set(handler, view);
				} catch (IllegalAccessException e) {
					throw new RuntimeException(e);
				}
			}
			for (final Method method : type.getDeclaredMethods()) {
				OnClick onClick = method.getAnnotation(OnClick.class);
				if (onClick != null) {
					bindClick(handler, root, method, onClick.value());
				}
				OnItemClick onItemClick = method.getAnnotation(OnItemClick.class);
				if (onItemClick != null) {
					bindItemClick(handler, root, method, onItemClick.value());
				}
			}
		}
	}

	private static void bindClick(final Object handler, View root, final Method method, int[] ids) {
		method.setAccessible(true);
		for (int id : ids) {
			View view = root.findViewById(id);
			if (view == null) {
				continue;
			}
			view.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					call(handler, method, v);
				}
			});
		}
	}

	private static void bindItemClick(final Object handler, View root, final Method method, int[] ids) {
		method.setAccessible(true);
		for (int id : ids) {
			View view = root.findViewById(id);
			if (!(view instanceof AdapterView)) {
				continue;
			}
			((AdapterView<?>) view).setOnItemClickListener(new AdapterView.OnItemClickListener() {
				@Override
				public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
					call(handler, method, parent, v, position, id);
				}
			});
		}
	}

	private static void call(Object handler, Method method, Object... args) {
		try {
			method.invoke(handler, args);
		} catch (IllegalAccessException e) {
			throw new RuntimeException(e);
		} catch (InvocationTargetException e) {
			Throwable cause = e.getCause();
			if (cause instanceof RuntimeException) {
				throw (RuntimeException) cause;
			}
			throw new RuntimeException(cause);
		}
	}
}
