/*
 * Tags a view field with the IR key index that onClick reads by reflection, so it is retained at
 * runtime.
 */
package com.seldador.smart.ui.adv.ir;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target({ ElementType.FIELD })
@Documented
public @interface IRIndex {
	public int[] value() default { 0 };
}
