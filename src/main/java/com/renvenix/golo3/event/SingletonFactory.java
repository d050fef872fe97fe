/*
 * Keeps one instance per class in a map guarded by the class lock, made through the no-argument
 * constructor, even a private one, on first request.
 */
package com.renvenix.golo3.event;

import java.util.HashMap;
import java.util.Map;

/** One shared instance per class, made with its no-argument constructor on first use. */
public final class SingletonFactory {
	private static final Map<Class<?>, Object> INSTANCES = new HashMap<Class<?>, Object>();

	private SingletonFactory() {
	}

	@SuppressWarnings("unchecked")
	public static synchronized <T> T getInstance(Class<T> cls) {
		Object instance = INSTANCES.get(cls);
		if (instance == null) {
			try {
				java.lang.reflect.Constructor<T> constructor = cls.getDeclaredConstructor();
				constructor.setAccessible(true);
				instance = constructor.newInstance();
			} catch (Exception e) {
				// Nothing is stored on failure, so the next call for that class tries again.
				throw new IllegalStateException("cannot create " + cls.getName(), e);
			}
			INSTANCES.put(cls, instance);
		}
		return (T) instance;
	}
}
