/*
 * Stand-in for Icepick (frankiesardo:icepick, not served): the @State annotation that marks the
 * fields Icepick saves in and restores from the instance-state Bundle.
 */
package icepick;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.FIELD)
public @interface State {
}
