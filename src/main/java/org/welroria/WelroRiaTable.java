/*
 * Type-level annotation naming a table and a superclass; both default to the literal text "null",
 * not a null reference.
 */
package org.welroria;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.CLASS)
@Target(value=ElementType.TYPE)
public @interface WelroRiaTable {
	public String superClass() default "null";
	public String tableName() default "null";
}
