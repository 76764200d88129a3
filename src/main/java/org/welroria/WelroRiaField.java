/*
 * An annotation on bean fields that names the column and its options. Class retention keeps it out
 * of run-time reflection, so only tools that read class files act on it. canBeNull, index and id
 * describe the column itself, while pushable and pullable decide which sync direction includes the
 * field.
 */
package org.welroria;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Column mapping of one bean field, read when the table classes in org.welroria.generated are
 * made. Like WelroRiaTable it is kept in class files only.
 */
@Retention(RetentionPolicy.CLASS)
@Target(value=ElementType.FIELD)
public @interface WelroRiaField {
	public String columnName();
	public boolean canBeNull() default true;
	/** Sent to the back office (getJSONObject, getPushableRow, getPushableAttributes). */
	public boolean pushable() default true;
	/** Read from the back office (getPullableAttributes, parseBean). */
	public boolean pullable() default true;
	public boolean index() default false;
	public boolean id() default false;
	public String defaultValue() default "";
	public WelroRiaDataType dataType() default WelroRiaDataType.DEFAULT;
}
