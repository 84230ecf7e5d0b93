package com.sellavio.standin;

import java.lang.reflect.Method;

/**
 * How the native libraries' stand-ins call back into the app's Java code: like JNI's FindClass
 * and GetStaticMethodID, by class and method name (the static method with that name and as many
 * parameters), so that the stand-ins do not depend on those classes at compile time.
 */
final class JavaSide {
	private JavaSide() {
	}

	static Object call(String className, String method, Object... args) {
		try {
			Class<?> c = Class.forName(className, true, JavaSide.class.getClassLoader());
			for (Method m : c.getMethods()) {
				if (m.getName().equals(method) && m.getParameterTypes().length == args.length) {
					return m.invoke(null, args);
				}
			}
			throw new NoSuchMethodError(className + "." + method);
		} catch (java.lang.reflect.InvocationTargetException e) {
			throw e.getCause() instanceof RuntimeException ? (RuntimeException) e.getCause()
					: new IllegalStateException(e.getCause());
		} catch (ReflectiveOperationException e) {
			throw new IllegalStateException(e);
		}
	}
}
