package com.seldador.smart.ui.utils;

import java.lang.reflect.Field;

public class ReflectionUtils {

	/**
	 * The field of that name declared by the object's class or the nearest superclass; null when
	 * none has it.
	 */
	public static Field getDeclaredField(Object object, String fieldName) {
		for (Class<?> cls = object.getClass(); cls != null; cls = cls.getSuperclass()) {
			try {
				return cls.getDeclaredField(fieldName);
			} catch (NoSuchFieldException e) {
			}
		}
		return null;
	}
}
