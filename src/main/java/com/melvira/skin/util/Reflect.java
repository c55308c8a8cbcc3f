package com.melvira.skin.util;

import java.lang.reflect.Field;

/**
 * Field access by name on an object, e.g. Reflect.on(info).set("order", 3).
 */
public class Reflect {

	private final Object object;

	private Reflect(Object object) {
		this.object = object;
	}

	public static Reflect on(Object object) {
		return new Reflect(object);
	}

	/**
	 * Sets the named field, declared by the object's class or a superclass; throws when there is
	 * none or the value does not fit.
	 */
	public Reflect set(String name, Object value) {
		for (Class<?> cls = object.getClass(); cls != null; cls = cls.getSuperclass()) {
			try {
				Field field = cls.getDeclaredField(name);
				field.setAccessible(true);
				field.set(object, value);
				return this;
			} catch (NoSuchFieldException e) {
			} catch (IllegalAccessException e) {
				throw new RuntimeException(e);
			}
		}
		throw new RuntimeException("no field " + name + " in " + object.getClass().getName());
	}
}
