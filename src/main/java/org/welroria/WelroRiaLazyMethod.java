/*
 * Marks methods with a required string array, kept in class files but not available through
 * runtime reflection.
 */
package org.welroria;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.CLASS)
@Target(value=ElementType.METHOD)
public @interface WelroRiaLazyMethod {
	public String[] values();
}
