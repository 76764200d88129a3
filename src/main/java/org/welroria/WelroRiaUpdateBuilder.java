/*
 * Builds a comma-separated list of key=value assignments in SQL literal style, all in one shared
 * buffer. Each typed put overload turns its value into text and passes it to an append helper. The
 * helper writes a leading ", " only when the buffer already holds an entry. Strings, UUIDs, enums,
 * general objects and entity ids are single-quoted, with any quotes inside doubled. Numbers,
 * booleans (as 1 or 0) and dates (as epoch milliseconds) are written without quotes. build returns
 * the text so far and may be called at any point.
 */
package org.welroria;

import java.util.Date;
import java.util.UUID;

public class WelroRiaUpdateBuilder {
    /**
     * Holds every assignment appended so far. The helpers tell the first entry from later ones by
     * whether its length is zero, so text written here directly also decides where separators go.
     */
    public StringBuilder buffer = new StringBuilder();

    public WelroRiaUpdateBuilder() {
    }

    public WelroRiaUpdateBuilder put(String key, String value) {
        appendString(key, value);
        return this;
    }

    /**
     * A bare null literal passed to put would match several of the reference-typed overloads and
     * fail to compile, so this gives one unambiguous way to write key=null.
     */
    public WelroRiaUpdateBuilder putNull(String key) {
        appendString(key, null);
        return this;
    }

    public WelroRiaUpdateBuilder put(String key, UUID value) {
        if (value == null) {
            appendString(key, null);
        } else {
            appendString(key, value.toString());
        }
        return this;
    }

    public WelroRiaUpdateBuilder put(String key, Boolean value) {
        if (value == null) {
            appendString(key, null);
        } else {
            appendBoolean(key, value);
        }
        return this;
    }

    public WelroRiaUpdateBuilder put(String key, Long value) {
        if (value == null) {
            appendString(key, null);
        } else {
            appendLong(key, value);
        }
        return this;
    }

    /**
     * Dates are stored as milliseconds since the epoch, the same number WelroRiaWhereBuilder
     * compares against. For example, a Date of 1000 ms under key created writes created=1000.
     */
    public WelroRiaUpdateBuilder put(String key, Date value) {
        if (value == null) {
            appendString(key, null);
        } else {
            appendLong(key, value.getTime());
        }
        return this;
    }

    /**
     * Catch-all for types without their own overload; the value's toString is quoted and escaped
     * like any string.
     */
    public WelroRiaUpdateBuilder put(String key, Object value) {
        if (value == null) {
            appendString(key, null);
        } else {
            appendString(key, value.toString());
        }
        return this;
    }

    /**
     * Uses name() rather than toString, so an enum that overrides toString is still written as its
     * declared constant name.
     */
    public <T extends Enum> WelroRiaUpdateBuilder put(String key, T value) {
        if (value == null) {
            appendString(key, null);
        } else {
            appendString(key, value.name());
        }
        return this;
    }

    public WelroRiaUpdateBuilder put(String key, Double value) {
        if (value == null) {
            appendString(key, null);
        } else {
            appendDouble(key, value);
        }
        return this;
    }

    public WelroRiaUpdateBuilder put(String key, Float value) {
        if (value == null) {
            appendString(key, null);
        } else {
            appendFloat(key, value);
        }
        return this;
    }

    public WelroRiaUpdateBuilder put(String key, Integer value) {
        if (value == null) {
            appendString(key, null);
        } else {
            appendInt(key, value);
        }
        return this;
    }

    public WelroRiaUpdateBuilder put(String key, Short value) {
        if (value == null) {
            appendString(key, null);
        } else {
            appendShort(key, value);
        }
        return this;
    }

    /**
     * Writes the entity's id, not the entity itself; a missing entity and an entity whose id is
     * null both become key=null.
     */
    public WelroRiaUpdateBuilder put(String key, WelroRiaInterface value) {
        if (value == null || value.getId() == null) {
            appendString(key, null);
        } else {
            appendString(key, value.getId().toString());
        }
        return this;
    }

    /**
     * Booleans become 1 or 0, so put("active", true) on an empty builder yields active=1.
     */
    public final void appendBoolean(String key, boolean value) {
        if (buffer.length() > 0) {
            buffer.append(", ").append(key).append("=").append(value ? 1 : 0);
        } else {
            buffer.append(key).append("=").append(value ? 1 : 0);
        }
    }

    public final void appendDouble(String key, double value) {
        if (buffer.length() > 0) {
            buffer.append(", ").append(key).append("=").append(value);
        } else {
            buffer.append(key).append("=").append(value);
        }
    }

    public String build() {
        return buffer.toString();
    }

    public final void appendFloat(String key, float value) {
        if (buffer.length() > 0) {
            buffer.append(", ").append(key).append("=").append(value);
        } else {
            buffer.append(key).append("=").append(value);
        }
    }

    public final void appendInt(String key, int value) {
        if (buffer.length() > 0) {
            buffer.append(", ").append(key).append("=").append(value);
        } else {
            buffer.append(key).append("=").append(value);
        }
    }

    public final void appendLong(String key, long value) {
        if (buffer.length() > 0) {
            buffer.append(", ").append(key).append("=").append(value);
        } else {
            buffer.append(key).append("=").append(value);
        }
    }

    public final void appendShort(String key, short value) {
        if (buffer.length() > 0) {
            buffer.append(", ").append(key).append("=").append(value);
        } else {
            buffer.append(key).append("=").append(value);
        }
    }

    /**
     * A null value is written unquoted as the word null through string concatenation, so key name
     * gives name=null. Any other value is escaped and wrapped in single quotes, so "it's" becomes
     * name='it''s'.
     */
    public final void appendString(String key, String value) {
        if (value == null) {
            if (buffer.length() > 0) {
                buffer.append(", ").append(key + "=" + value);
            } else {
                buffer.append(key + "=" + value);
            }
        } else {
            if (buffer.length() > 0) {
                buffer.append(", ").append(key).append("='").append(escape(value)).append("'");
            } else {
                buffer.append(key).append("='").append(escape(value)).append("'");
            }
        }
    }

    /**
     * Doubles each single quote, which is how SQL writes a quote inside a quoted literal.
     */
    private static String escape(String value) {
        return value.replace("'", "''");
    }
}
