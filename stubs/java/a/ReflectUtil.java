// Stand-in for the smart-home gateway client (packages a, e, f, n, o), which can't be had here.
package a;

import java.lang.reflect.Field;

/**
 * Stand-in for the gateway client's reflection helper.
 */
public class ReflectUtil {
	/**
	 * The field of this name declared by the object's class or the nearest superclass.
	 */
	public static Field findField(Object obj, String name) throws NoSuchFieldException {
		for (Class<?> c = obj.getClass(); c != null; c = c.getSuperclass()) {
			try {
				return c.getDeclaredField(name);
			} catch (NoSuchFieldException e) {
				// look in the superclass
			}
		}
		throw new NoSuchFieldException(name);
	}
}
