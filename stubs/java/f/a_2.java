// Stand-in for the smart-home gateway client (packages a, e, f, n, o), which can't be had here.
package f;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Stand-in for the gateway client's message annotation: names the message ids (op names,
 * callbacks, device models) that a listener interface or model class stands for. type, when set,
 * is the class the payload is read into; by default the listener method's own parameter type.
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
public @interface a_2 {
	String[] value();

	Class<?> type() default Object.class;
}
