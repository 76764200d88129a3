/*
 * Stand-in for Icepick (frankiesardo:icepick, not served; the real one generates a helper class per
 * target with an annotation processor). This one does the same by reflection: the target's
 * @State fields that are Serializable, Parcelable, Bundles, Strings or primitives' boxes go into
 * the Bundle under "<class>.<field>", and come back from it.
 */
package icepick;

import android.os.Bundle;
import android.os.Parcelable;

import java.io.Serializable;
import java.lang.reflect.Field;

public final class Icepick {

    private Icepick() {
    }

    private static String key(Field field) {
        return field.getDeclaringClass().getName() + "." + field.getName();
    }

    public static void saveInstanceState(Object target, Bundle state) {
        if (state == null) {
            return;
        }
        for (Class<?> c = target.getClass(); c != null && c != Object.class; c = c.getSuperclass()) {
            for (Field field : c.getDeclaredFields()) {
                if (!field.isAnnotationPresent(State.class)) {
                    continue;
                }
                try {
                    field.setAccessible(true);
                    Object value = field.get(target);
                    if (value instanceof Parcelable) {
                        state.putParcelable(key(field), (Parcelable) value);
                    } else if (value == null || value instanceof Serializable) {
                        state.putSerializable(key(field), (Serializable) value);
                    } else {
                        throw new IllegalArgumentException("Can't save @State field " + field);
                    }
                } catch (IllegalAccessException e) {
                    throw new IllegalStateException(e);
                }
            }
        }
    }

    public static void restoreInstanceState(Object target, Bundle state) {
        if (state == null) {
            return;
        }
        for (Class<?> c = target.getClass(); c != null && c != Object.class; c = c.getSuperclass()) {
            for (Field field : c.getDeclaredFields()) {
                if (!field.isAnnotationPresent(State.class) || !state.containsKey(key(field))) {
                    continue;
                }
                try {
                    field.setAccessible(true);
                    field.set(target, state.get(key(field)));
                } catch (IllegalAccessException e) {
                    throw new IllegalStateException(e);
                }
            }
        }
    }
}
