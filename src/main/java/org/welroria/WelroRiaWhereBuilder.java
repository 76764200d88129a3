/*
 * Builds a SQL-style WHERE expression as text by pushing each condition onto the front of a shared
 * list, so the list behaves as a stack with the newest entry at index 0. Comparison, IN, LIKE and
 * null-check methods each push one fragment, while and/or pop a given number of the newest
 * fragments and push back a single parenthesised group. Callers must fold the list down to exactly
 * one fragment before build returns it. String values pass through escape, dates become epoch
 * milliseconds, and booleans become 1 or 0.
 */
package org.welroria;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.UUID;

public class WelroRiaWhereBuilder {
    /**
     * Stack of condition fragments, newest first; every builder method inserts at index 0 and
     * build reads only index 0. It is public, so outside code can change it directly.
     */
    public List conditions = new ArrayList();

    public WelroRiaWhereBuilder() {
    }

    /**
     * Pops the count newest fragments and pushes them back as one AND group. The iterator starts
     * at index 0, so the group lists them newest first: after eq("a",1) then eq("b",2), and(2)
     * leaves ( b = 2 AND a = 1 ). A count below 2 or above the list size throws
     * IllegalArgumentException before anything is removed.
     */
    public WelroRiaWhereBuilder and(int count) {
        if (count > conditions.size() || count < 2) {
            throw new IllegalArgumentException("Should be less then statement count and greater then one");
        }
        StringBuilder sb = new StringBuilder();
        Iterator iterator = conditions.iterator();
        for (int i = 0; i < count; i++) {
            String condition = (String) iterator.next();
            // Removing through the iterator shrinks the list as it walks, so the newest entries
            // are consumed without a ConcurrentModificationException.
            iterator.remove();
            if (sb.length() > 0) {
                sb.append(" AND ");
            }
            sb.append(condition);
        }
        // The group goes back to the front so a later and or or call can combine it again.
        conditions.add(0, "( " + sb.toString() + " )");
        return this;
    }

    /**
     * Pushed unchanged, with no escaping or parentheses, so the caller owns its syntax.
     */
    public WelroRiaWhereBuilder raw(String raw) {
        conditions.add(0, raw);
        return this;
    }

    /**
     * Both bounds are exclusive and compared as epoch milliseconds, e.g. ( t > 1000 AND t < 2000
     * ); getTime is called on each date, so neither may be null.
     */
    public WelroRiaWhereBuilder between(String key, Date dateStart, Date dateEnd) {
        conditions.add(0, "( " + key + " > " + dateStart.getTime() + " AND " + key + " < " + dateEnd.getTime() + " )");
        return this;
    }

    /**
     * Numbers are appended through their toString, with exclusive bounds like the Date overload.
     */
    public WelroRiaWhereBuilder between(String key, Number numberStart, Number numberEnd) {
        conditions.add(0, "( " + key + " > " + numberStart + " AND " + key + " < " + numberEnd + " )");
        return this;
    }

    /**
     * Succeeds only when exactly one fragment remains, so several conditions must first be joined
     * with and or or; an empty builder also throws.
     */
    public String build() {
        if (conditions.size() != 1) {
            throw new IllegalStateException("Builder is not ready");
        }
        return (String) conditions.get(0);
    }

    /**
     * Date comparisons are rendered as epoch milliseconds through getTime, unquoted.
     */
    public WelroRiaWhereBuilder ge(String key, Date dateValue) {
        conditions.add(0, key + " >= " + dateValue.getTime());
        return this;
    }

    public WelroRiaWhereBuilder ge(String key, Number numberValue) {
        conditions.add(0, key + " >= " + numberValue);
        return this;
    }

    public WelroRiaWhereBuilder gt(String key, Number value) {
        conditions.add(0, key + " > " + value);
        return this;
    }

    public WelroRiaWhereBuilder gt(String key, Date dateValue) {
        conditions.add(0, key + " > " + dateValue.getTime());
        return this;
    }

    /**
     * Renders key IN ('u1', 'u2') with each UUID quoted but not passed through escape. Whether the
     * buffer is still empty decides between writing the key and opening parenthesis or a
     * separator.
     */
    public WelroRiaWhereBuilder in(String key, Collection<UUID> values) {
        StringBuilder sb = new StringBuilder();
        for (UUID value : values) {
            if (sb.length() > 0) {
                sb.append(", ");
            } else {
                sb.append(key);
                sb.append(" IN (");
            }
            sb.append("'");
            sb.append(value);
            sb.append("'");
        }
        // An empty collection never writes the key, so the fragment becomes the bare literal 0,
        // which reads as false where numbers act as booleans; a non-empty one just gets its
        // closing parenthesis.
        sb.append(sb.length() > 0 ? ")" : "0");
        conditions.add(0, sb.toString());
        return this;
    }

    /**
     * Same shape as in, but each element contributes its getId value, run through escape and
     * quoted.
     */
    public WelroRiaWhereBuilder inObject(String key, Collection<WelroRiaInterface> values) {
        StringBuilder sb = new StringBuilder();
        for (WelroRiaInterface value : values) {
            if (sb.length() > 0) {
                sb.append(", ");
            } else {
                sb.append(key);
                sb.append(" IN (");
            }
            sb.append("'");
            sb.append(escape(value.getId()));
            sb.append("'");
        }
        sb.append(sb.length() > 0 ? ")" : "0");
        conditions.add(0, sb.toString());
        return this;
    }

    /**
     * Same shape as in, with each string escaped, so O'Brien is written as 'O''Brien'.
     */
    public WelroRiaWhereBuilder inString(String key, Collection<String> values) {
        StringBuilder sb = new StringBuilder();
        for (String value : values) {
            if (sb.length() > 0) {
                sb.append(", ");
            } else {
                sb.append(key);
                sb.append(" IN (");
            }
            sb.append("'");
            sb.append(escape(value));
            sb.append("'");
        }
        sb.append(sb.length() > 0 ? ")" : "0");
        conditions.add(0, sb.toString());
        return this;
    }

    public WelroRiaWhereBuilder isNotNull(String key) {
        conditions.add(0, key + " IS NOT NULL");
        return this;
    }

    public WelroRiaWhereBuilder isNull(String key) {
        conditions.add(0, key + " IS NULL");
        return this;
    }

    public WelroRiaWhereBuilder le(String key, Date date) {
        conditions.add(0, key + " <= " + date.getTime());
        return this;
    }

    public WelroRiaWhereBuilder le(String key, Number value) {
        conditions.add(0, key + " <= " + value);
        return this;
    }

    /**
     * The value is escaped and quoted, but LIKE wildcards such as % and _ are left in place, so
     * callers supply any pattern themselves.
     */
    public WelroRiaWhereBuilder like(String key, String value) {
        conditions.add(0, key + " LIKE '" + escape(value) + "'");
        return this;
    }

    public WelroRiaWhereBuilder lt(String key, Number value) {
        conditions.add(0, key + " < " + value);
        return this;
    }

    public WelroRiaWhereBuilder lt(String key, Date dateValue) {
        conditions.add(0, key + " < " + dateValue.getTime());
        return this;
    }

    /**
     * Mirror of in for NOT IN; with an empty collection the fragment is the literal 1, which reads
     * as true, so excluding nothing keeps the condition satisfied.
     */
    public WelroRiaWhereBuilder notIn(String key, Collection<UUID> values) {
        StringBuilder sb = new StringBuilder();
        for (UUID value : values) {
            if (sb.length() > 0) {
                sb.append(", ");
            } else {
                sb.append(key);
                sb.append(" NOT IN (");
            }
            sb.append("'");
            sb.append(value);
            sb.append("'");
        }
        sb.append(sb.length() > 0 ? ")" : "1");
        conditions.add(0, sb.toString());
        return this;
    }

    public WelroRiaWhereBuilder notInObject(String key, Collection<WelroRiaInterface> values) {
        StringBuilder sb = new StringBuilder();
        for (WelroRiaInterface value : values) {
            if (sb.length() > 0) {
                sb.append(", ");
            } else {
                sb.append(key);
                sb.append(" NOT IN (");
            }
            sb.append("'");
            sb.append(escape(value.getId()));
            sb.append("'");
        }
        sb.append(sb.length() > 0 ? ")" : "1");
        conditions.add(0, sb.toString());
        return this;
    }

    public WelroRiaWhereBuilder notInString(String key, Collection<String> values) {
        StringBuilder sb = new StringBuilder();
        for (String value : values) {
            if (sb.length() > 0) {
                sb.append(", ");
            } else {
                sb.append(key);
                sb.append(" NOT IN (");
            }
            sb.append("'");
            sb.append(escape(value));
            sb.append("'");
        }
        sb.append(sb.length() > 0 ? ")" : "1");
        conditions.add(0, sb.toString());
        return this;
    }

    /**
     * Same pop-and-group step as and, joining with OR. With the list [z, y, x], or(2) leaves [( z
     * OR y ), x].
     */
    public WelroRiaWhereBuilder or(int count) {
        if (count > conditions.size() || count < 2) {
            throw new IllegalArgumentException("Should be less then statement count and greater then one");
        }
        StringBuilder sb = new StringBuilder();
        Iterator iterator = conditions.iterator();
        for (int i = 0; i < count; i++) {
            String condition = (String) iterator.next();
            iterator.remove();
            if (sb.length() > 0) {
                sb.append(" OR ");
            }
            sb.append(condition);
        }
        conditions.add(0, "( " + sb.toString() + " )");
        return this;
    }

    /**
     * A null Boolean becomes key IS NULL rather than a comparison; otherwise true and false are
     * written as 1 and 0.
     */
    public WelroRiaWhereBuilder eq(String key, Boolean value) {
        if (value == null) {
            isNull(key);
        } else {
            addEqBoolean(key, value);
        }
        return this;
    }


    /**
     * Each notEq overload turns null into IS NOT NULL, so it negates the matching eq for nulls
     * too.
     */
    public WelroRiaWhereBuilder notEq(String key, Boolean value) {
        if (value == null) {
            isNotNull(key);
        } else {
            addNotEqBoolean(key, value);
        }
        return this;
    }

    /**
     * Dates are compared by epoch milliseconds through addEqNumber, so the value is unquoted.
     */
    public WelroRiaWhereBuilder eq(String key, Date value) {
        if (value == null) {
            isNull(key);
        } else {
            addEqNumber(key, value.getTime());
        }
        return this;
    }

    public WelroRiaWhereBuilder notEq(String key, Date value) {
        if (value == null) {
            isNotNull(key);
        } else {
            addNotEqNumber(key, value.getTime());
        }
        return this;
    }

    /**
     * The UUID is compared as its quoted text form.
     */
    public WelroRiaWhereBuilder eq(String key, UUID value) {
        if (value == null) {
            isNull(key);
        } else {
            addEqString(key, value.toString());
        }
        return this;
    }

    public WelroRiaWhereBuilder notEq(String key, UUID value) {
        if (value == null) {
            isNotNull(key);
        } else {
            addNotEqString(key, value.toString());
        }
        return this;
    }

    /**
     * Fallback for other types: the value's toString is escaped and quoted. Java picks overloads
     * by static type, so a Number or Date held in an Object variable lands here and is quoted.
     */
    public WelroRiaWhereBuilder eq(String key, Object value) {
        if (value == null) {
            isNull(key);
        } else {
            addEqString(key, value.toString());
        }
        return this;
    }

    public WelroRiaWhereBuilder notEq(String key, Object value) {
        if (value == null) {
            isNotNull(key);
        } else {
            addNotEqString(key, value.toString());
        }
        return this;
    }

    /**
     * Enums are stored by name(), so an enum that overrides toString still compares by its
     * constant name.
     */
    public <T extends Enum> WelroRiaWhereBuilder eq(String key, T value) {
        if (value == null) {
            isNull(key);
        } else {
            addEqString(key, value.name());
        }
        return this;
    }

    public <T extends Enum> WelroRiaWhereBuilder notEq(String key, T value) {
        if (value == null) {
            isNotNull(key);
        } else {
            addNotEqString(key, value.name());
        }
        return this;
    }

    public WelroRiaWhereBuilder eq(String key, Number value) {
        if (value == null) {
            isNull(key);
        } else {
            addEqNumber(key, value);
        }
        return this;
    }

    public WelroRiaWhereBuilder notEq(String key, Number value) {
        if (value == null) {
            isNotNull(key);
        } else {
            addNotEqNumber(key, value);
        }
        return this;
    }

    /**
     * A value whose getId is null is treated like a null value and yields IS NULL; otherwise the
     * id's toString is escaped and quoted.
     */
    public WelroRiaWhereBuilder eq(String key, WelroRiaInterface value) {
        if (value == null || value.getId() == null) {
            isNull(key);
        } else {
            addEqString(key, value.getId().toString());
        }
        return this;
    }

    public WelroRiaWhereBuilder notEq(String key, WelroRiaInterface value) {
        if (value == null || value.getId() == null) {
            isNotNull(key);
        } else {
            addNotEqString(key, value.getId().toString());
        }
        return this;
    }

    public WelroRiaWhereBuilder eq(String key, String value) {
        if (value == null) {
            isNull(key);
        } else {
            addEqString(key, value);
        }
        return this;
    }

    public WelroRiaWhereBuilder notEq(String key, String value) {
        if (value == null) {
            isNotNull(key);
        } else {
            addNotEqString(key, value);
        }
        return this;
    }

    /**
     * These helpers push a fragment but return nothing, so they cannot be chained; the public
     * overloads handle null first and then call them. Being final, subclasses cannot change the
     * rendering.
     */
    public final void addEqBoolean(String key, boolean value) {
        conditions.add(0, key + " = " + (value ? 1 : 0));
    }

    public final void addEqNumber(String key, Number value) {
        conditions.add(0, key + " = " + value);
    }

    /**
     * Quotes and escapes the value; the key is written exactly as given.
     */
    public final void addEqString(String key, String value) {
        conditions.add(0, key + " = '" + escape(value) + "'");
    }

    public final void addNotEqBoolean(String key, boolean value) {
        conditions.add(0, key + " != " + (value ? 1 : 0));
    }

    public final void addNotEqNumber(String key, Number value) {
        conditions.add(0, key + " != " + value);
    }

    public final void addNotEqString(String key, String value) {
        conditions.add(0, key + " != '" + escape(value) + "'");
    }

    /**
     * String.valueOf turns null into the text null rather than throwing; doubling each single
     * quote keeps the value inside one SQL string literal, e.g. it's becomes it''s.
     */
    private static String escape(Object value) {
        return String.valueOf(value).replace("'", "''");
    }
}
