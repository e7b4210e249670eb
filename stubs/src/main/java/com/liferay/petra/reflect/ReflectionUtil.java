package com.liferay.petra.reflect;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

/**
 * STAND-IN for the petra reflect helper that the portal-kernel jar calls: the served one reads
 * Field.modifiers in its static initializer, which Java 12 and later hide, so it cannot load on
 * this machine's Java 17. These are the members the kernel reaches, done with plain reflection.
 */
public class ReflectionUtil {

	public static Field getDeclaredField(Class<?> clazz, String name) throws Exception {
		Field field = clazz.getDeclaredField(name);
		field.setAccessible(true);
		return field;
	}

	public static Method getDeclaredMethod(Class<?> clazz, String name, Class<?>... parameterTypes) throws Exception {
		Method method = clazz.getDeclaredMethod(name, parameterTypes);
		method.setAccessible(true);
		return method;
	}

	public static <T> T throwException(Throwable throwable) {
		return ReflectionUtil.<T, RuntimeException>doThrowException(throwable);
	}

	@SuppressWarnings("unchecked")
	private static <T, E extends Throwable> T doThrowException(Throwable throwable) throws E {
		throw (E) throwable;
	}
}
