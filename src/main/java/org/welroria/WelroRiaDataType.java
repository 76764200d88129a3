/*
 * Names the storage choice a WelroRiaField's dataType gives; DEFAULT leaves the choice to the
 * field's Java type.
 */
package org.welroria;

/**
 * How a field is stored when its Java type alone does not say it. ENUM_STRING stores an enum
 * by its name in a TEXT column.
 */
public enum WelroRiaDataType {
	DEFAULT,
	ENUM_STRING
}
