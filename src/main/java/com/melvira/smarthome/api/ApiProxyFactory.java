package com.melvira.smarthome.api;

import com.melvira.smarthome.debug.Debug;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;

/**
 * Wraps an object in a proxy of all its interfaces that logs each call (tag "api") before passing
 * it on.
 */
public class ApiProxyFactory {

	public Object create(final Object target) {
		return Proxy.newProxyInstance(target.getClass().getClassLoader(), target.getClass().getInterfaces(),
				new InvocationHandler() {
					@Override
					public Object invoke(Object proxy, Method method, Object[] args) throws Throwable {
						Debug.d(Debug.TAG_LEVEL_API, method.getName());
						try {
							return method.invoke(target, args);
						} catch (InvocationTargetException e) {
							throw e.getCause();
						}
					}
				});
	}
}
