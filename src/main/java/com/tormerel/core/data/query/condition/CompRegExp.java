package com.tormerel.core.data.query.condition;

import com.tormerel.core.data.DataColumn;
import com.tormerel.core.data.WildcardPatternBuilder;
import com.tormerel.core.data.WildcardToken;
import com.tormerel.core.data.query.sql.SqlDialect;
import com.tormerel.core.data.query.condition.operator.BooleanCombiner;
import com.tormerel.core.data.query.condition.value.ConditionValue;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.apache.commons.text.StrBuilder;

/**
 * A LIKE condition built up from its pattern parts.
 */
public class CompRegExp extends AbstractColumnCondition {
    /**
     * Contains the record of the sequential operations to make up the values
     * used in the overall expression.
     */
    protected final List<Object> parts = new ArrayList<>();

    /**
     * Used to perform the actual matching against the column data.
     */
    protected volatile WildcardPatternBuilder matcher;

    /** Set while the pattern is being rendered to SQL. */
    protected boolean rendering;

    public CompRegExp(DataColumn col, boolean negate) {
        super(col, negate);
    }

    /**
     * Add a comparison/pattern value part to the underlying condition.
     * 
     * @param value
     *            the target pattern value part to add
     * 
     * @return the {@linkplain CompRegExp object} receiving this request
     */
    public CompRegExp isParameter(Object value) {
        // Each new value part invalidates the cached matcher, so the next evaluation rebuilds it
        // with this part included.
        parts.add(value);
        matcher = null;

        // The value check always sees every part added so far, not just the new one.
        refreshStrings();
        return this;
    }

    /**
     * Passes the {@link String} values of the parts to the value check after a
     * part was added.
     */
    private void refreshStrings() {
        // Only string and parameter parts are checked; wildcard tokens are left out because they
        // carry no value text.
        List<String> errorList = new ArrayList<>();
        for (Object part : parts) {
            if (part instanceof ConditionValue<?>) {
                errorList.add(((ConditionValue<?>) part).getParameterName());
            } else if (part instanceof String) {
                errorList.add((String) part);
            }
        }

        checkValues(errorList.toArray(new String[errorList.size()]));
    }

    /**
     * Adds a {@link WildcardToken wildcard} to this condition. Does nothing if
     * the last element added is already the wildcard being added.
     *
     * @param wc
     *            a {@link WildcardToken wildcard} to add
     *
     * @return the {@linkplain CompRegExp object} receiving this request
     */
    public CompRegExp addWildcard(WildcardToken wc) {
        // Repeated wildcards collapse: adding ANY_CHARS twice in a row stores one token, so "a%%"
        // renders as "a%".
        if (parts.isEmpty() || !wc.equals(parts.get(parts.size() - 1))) {
            parts.add(wc);
            // The matcher is dropped only when a token was actually appended.
            matcher = null;
        }
        return (this);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void setNegated(boolean negate) {
        super.setNegated(negate);

        // drop pre-compiled matcher
        matcher = null;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    boolean matchValue(Object value) {
        // A null column value never matches, whatever the negation flag.
        if (value == null) {
            return (false);
        }

        // The matcher is built lazily on first use and kept until a part, wildcard or negation
        // change clears it.
        if (matcher == null) {
            // prepare for evaluation
            buildMatcher();
        }

        // For a parameter value only the first bound value is matched; both branches expect a
        // String and fail with a cast error on any other type.
        if (value instanceof ConditionValue<?>) {
            return (matcher.matches((String) ((ConditionValue<?>) value).getFirstValue()));
        } else {
            return (matcher.matches((String) value));
        }
    }

    /**
     * Builds the matcher from the parts of this condition.
     */
    private synchronized void buildMatcher() {
        // Parameter parts join the pattern by their parameter name, not by any bound value.
        WildcardPatternBuilder built = new WildcardPatternBuilder();
        for (Object part : parts) {
            if (part instanceof WildcardToken) {
                built.append((WildcardToken) part);
            } else if (part instanceof ConditionValue<?>) {
                built.append(((ConditionValue<?>) part).getParameterName());
            } else {
                built.append((String) part);
            }
        }

        // Case sensitivity follows isValid().
        built.setCaseSensitive(isValid());
        matcher = built;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    AbstractColumnCondition copyWith(AbstractColumnCondition rhs, BooleanCombiner combiner) {
        // Only these condition types know how to merge with a LIKE, so the merge is handed to them
        // with this condition as the argument; any other pairing returns null, meaning no merge.
        if ((rhs instanceof CompConstant) || (rhs instanceof CompNull) || (rhs instanceof CompOneParam)
                || (rhs instanceof CompParam)) {
            return (rhs.copyWith(this, combiner));
        } else {
            return (null);
        }
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public String toString() {
        return (toString(SqlDialect.SQL92));
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public int safeLength(String literal) {
        // Counts only literal characters: wildcards add nothing and parameters count by name
        // length. For example, the parts "ab", ANY_CHARS, "c" give 3.
        int count = 0;

        for (Object part : parts) {
            if (part instanceof WildcardToken) {
                // ignore
            } else if (part instanceof ConditionValue<?>) {
                count += ((ConditionValue<?>) part).getParameterName().length();
            } else {
                count += part.toString().length();
            }
        }

        return (count);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public synchronized String toString(SqlDialect dialect) {
        // The flag is raised only while the pattern is built, so subclasses can leave literals
        // unescaped during that step; the method is synchronized so concurrent renders do not
        // reset each other's flag.
        rendering = true;
        String escaped = columnSql(dialect);
        rendering = false;

        return (super.toString(dialect) + "LIKE " + formatAny(escaped, dialect));
    }

    /**
     * Builds the LIKE pattern from the parts of this condition.
     *
     * @param dialect
     *            the SQL Dialect to use while generating the resulting SQL
     *
     * @return the escaped pattern
     */
    public String columnSql(SqlDialect dialect) {
        StringBuilder buffer = new StringBuilder();

        for (Object part : parts) {
            appendPart(part, dialect, buffer);
        }

        return (buffer.toString());
    }

    /**
     * Internal handler for {@link #toString(SqlDialect)}
     *
     * @param part
     *            an "operator" in the LIKE pattern being assembled
     * @param dialect
     *            the execution context
     * @param buffer
     *            the output buffer
     */
    private void appendPart(Object part, SqlDialect dialect, StringBuilder buffer) {
        if (part instanceof WildcardToken) {
            appendColumn(part, dialect, buffer);
        } else {
            appendValue(part, dialect, buffer);
        }
    }

    /**
     * Internal handler for {@link #toString(SqlDialect)}.
     *
     * @param part
     *            an "operator" in the LIKE pattern being assembled
     * @param dialect
     *            the execution context
     * @param buffer
     *            the output buffer
     */
    private static void appendColumn(Object part, SqlDialect dialect, StringBuilder buffer) {
        // The dialect decides the wildcard text, so the same token may render differently per
        // database.
        buffer.append(dialect.getWildcard((WildcardToken) part));
    }

    /**
     * Internal handler for {@link #toString(SqlDialect)}
     *
     * @param part
     *            an "operator" in the LIKE pattern being assembled
     * @param dialect
     *            the execution context
     * @param buffer
     *            the output buffer
     */
    private void appendValue(Object part, SqlDialect dialect, StringBuilder buffer) {
        String escaped = formatObject(part, dialect);
        // With no escape character the value is appended as it is, so any wildcard characters
        // inside it act as wildcards.
        String escapeChar = dialect.getEscapeChar();
        if (escapeChar == null) {
            buffer.append(escaped);

            return;
        }

        StrBuilder b = new StrBuilder(escaped);
        // The escape character itself must be escaped first. Otherwise the escapes added for the
        // wildcards would be doubled in the next passes.
        String[] escapeRequired = new String[] { escapeChar, dialect.getWildcard(WildcardToken.ANY_CHARS),
                dialect.getWildcard(WildcardToken.ONE_CHAR) };
        for (String needEscape : escapeRequired) {
            b.replaceAll(needEscape, escapeChar + needEscape);
        }

        buffer.append(b);
    }

    /**
     * Override to customize the condition value formatting
     *
     * @param part
     *            the LIKE condition value part
     * @param dialect
     *            the SQL dialect
     *
     * @return the value formatted for the dialect
     */
    protected String formatObject(Object part, SqlDialect dialect) {
        return (String) part;
    }

    /**
     * Discards the leading {@link WildcardToken} parts unless the first part is a
     * {@link String}.
     */
    public void trimLeadingWildcards() {
        // When the pattern already begins with a literal there is nothing to trim, so the loop is
        // skipped.
        boolean safe = !parts.isEmpty() && (parts.get(0) instanceof String);

        if (!safe) {
            for (Iterator<Object> itr = parts.iterator(); itr.hasNext();) {
                Object part = itr.next();
                if (part instanceof WildcardToken) {
                    // Removal stops at the first part that is not a wildcard, so only the leading
                    // run of wildcards is taken out.
                    itr.remove();

                    // reset the matcher
                    matcher = null;
                } else {
                    break;
                }
            }
        }
    }

    /**
     * Adds a {@link WildcardToken} before the first part and one after the last
     * part.
     */
    public void wrapWithWildcards() {
        // Wildcards are added unless there are more than two parts and both ends are literals.
        // With one or two parts they are always added, even if those parts are literals.
        boolean safe = (parts.size() > 2) && (parts.get(0) instanceof String)
                && (parts.get(parts.size() - 1) instanceof String);

        if (!safe) {
            parts.add(0, WildcardToken.ANY_CHARS);
            parts.add(WildcardToken.ANY_CHARS);
        }
    }

    /**
     * Copies the parts without the pre-compiled matcher.
     */
    public CompRegExp duplicate() {
        CompRegExp copy = new CompRegExp(column, negated);
        for (Object part : parts) {
            // The copy shares the part objects, but has its own list and no matcher.
            copy.parts.add(part);
        }
        return (copy);
    }

    @Override
    public Condition copy() {
        return duplicate();
    }

    @Override
    public Object clone() throws CloneNotSupportedException {
        return duplicate();
    }

	/** Same as {@link #trimLeadingWildcards()}. */
	public void minLongValue() {
		trimLeadingWildcards();
	}
}
