package standin.mapserver;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.function.Function;
import java.util.function.Predicate;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Part of the stand-in map server (see {@link MapServerStandIn}): the where clause of a query or a
 * layer definition, read as the SQL subset an ArcGIS Server layer takes (comparisons, LIKE, IN,
 * BETWEEN, IS [NOT] NULL, NOT, AND, OR, parentheses, UPPER and LOWER) and tried on a feature's
 * attributes. Field names are matched regardless of case.
 */
final class Where {

	private static final Pattern TOKEN = Pattern.compile("\\s*('(?:[^']|'')*'|-?\\d+(?:\\.\\d+)?(?:[eE][-+]?\\d+)?|[A-Za-z_][A-Za-z_0-9.]*|<>|!=|<=|>=|[=<>(),])");

	private final List<String> tokens = new ArrayList<>();
	private final Collection<String> fields;
	private int pos;

	private Where(String where, Collection<String> fields) {
		this.fields = fields;
		final Matcher m = TOKEN.matcher(where);
		int end = 0;
		while (m.find() && m.start() == end) {
			tokens.add(m.group(1));
			end = m.end();
		}
		if (!where.substring(end).isBlank()) {
			throw new IllegalArgumentException("Invalid where clause: " + where);
		}
	}

	/** The test of the where clause over the given fields; an empty clause selects all. */
	static Predicate<Map<String, Object>> parse(String where, Collection<String> fields) {
		if (where == null || where.isBlank()) {
			return a -> true;
		}
		final Where w = new Where(where, fields);
		final Predicate<Map<String, Object>> p = w.or();
		if (w.pos < w.tokens.size()) {
			throw new IllegalArgumentException("Invalid where clause near '" + w.tokens.get(w.pos) + "': " + where);
		}
		return p;
	}

	private String peek() {
		return pos < tokens.size() ? tokens.get(pos) : "";
	}

	private boolean accept(String keyword) {
		if (peek().equalsIgnoreCase(keyword)) {
			pos++;
			return true;
		}
		return false;
	}

	private void expect(String keyword) {
		if (!accept(keyword)) {
			throw new IllegalArgumentException("Invalid where clause: '" + keyword + "' expected at '" + peek() + "'");
		}
	}

	private Predicate<Map<String, Object>> or() {
		Predicate<Map<String, Object>> p = and();
		while (accept("OR")) {
			p = p.or(and());
		}
		return p;
	}

	private Predicate<Map<String, Object>> and() {
		Predicate<Map<String, Object>> p = not();
		while (accept("AND")) {
			p = p.and(not());
		}
		return p;
	}

	private Predicate<Map<String, Object>> not() {
		if (accept("NOT")) {
			return not().negate();
		}
		if (accept("(")) {
			final Predicate<Map<String, Object>> p = or();
			expect(")");
			return p;
		}
		return comparison();
	}

	private Predicate<Map<String, Object>> comparison() {
		final Function<Map<String, Object>, Object> a = operand();
		if (accept("IS")) {
			final boolean negate = accept("NOT");
			expect("NULL");
			return r -> (a.apply(r) == null) != negate;
		}
		final boolean negate = accept("NOT");
		final Predicate<Map<String, Object>> p;
		if (accept("LIKE")) {
			final Function<Map<String, Object>, Object> b = operand();
			p = r -> {
				final Object v = a.apply(r);
				final Object pattern = b.apply(r);
				return v != null && pattern != null && v.toString().matches(likeRegex(pattern.toString()));
			};
		} else if (accept("IN")) {
			expect("(");
			final List<Function<Map<String, Object>, Object>> items = new ArrayList<>();
			do {
				items.add(operand());
			} while (accept(","));
			expect(")");
			p = r -> items.stream().anyMatch(i -> compare(a.apply(r), i.apply(r)) == 0);
		} else if (accept("BETWEEN")) {
			final Function<Map<String, Object>, Object> low = operand();
			expect("AND");
			final Function<Map<String, Object>, Object> high = operand();
			p = r -> {
				final Integer l = compare(a.apply(r), low.apply(r));
				final Integer h = compare(a.apply(r), high.apply(r));
				return l != null && h != null && l >= 0 && h <= 0;
			};
		} else if (!negate) {
			final String op = tokens.size() > pos ? tokens.get(pos++) : "";
			final Function<Map<String, Object>, Object> b = operand();
			return r -> {
				final Integer c = compare(a.apply(r), b.apply(r));
				if (c == null) {
					return false;
				}
				switch (op) {
				case "=": return c == 0;
				case "<>": case "!=": return c != 0;
				case "<": return c < 0;
				case ">": return c > 0;
				case "<=": return c <= 0;
				case ">=": return c >= 0;
				default: throw new IllegalArgumentException("Invalid where clause: unknown operator '" + op + "'");
				}
			};
		} else {
			throw new IllegalArgumentException("Invalid where clause: LIKE, IN or BETWEEN expected at '" + peek() + "'");
		}
		return negate ? p.negate() : p;
	}

	private Function<Map<String, Object>, Object> operand() {
		final String t = peek();
		if (t.isEmpty()) {
			throw new IllegalArgumentException("Invalid where clause: a value expected at its end");
		}
		pos++;
		if (t.startsWith("'")) {
			final String s = t.substring(1, t.length() - 1).replace("''", "'");
			return r -> s;
		}
		if (!t.isEmpty() && (Character.isDigit(t.charAt(0)) || t.charAt(0) == '-')) {
			final Double d = Double.valueOf(t);
			return r -> d;
		}
		if ((t.equalsIgnoreCase("UPPER") || t.equalsIgnoreCase("LOWER")) && accept("(")) {
			final Function<Map<String, Object>, Object> inner = operand();
			expect(")");
			final boolean upper = t.equalsIgnoreCase("UPPER");
			return r -> {
				final Object v = inner.apply(r);
				return v == null ? null : upper ? v.toString().toUpperCase(Locale.ROOT) : v.toString().toLowerCase(Locale.ROOT);
			};
		}
		if (t.equalsIgnoreCase("NULL")) {
			return r -> null;
		}
		final String field = fields.stream().filter(f -> f.equalsIgnoreCase(t)).findFirst()
				.orElseThrow(() -> new IllegalArgumentException("Invalid where clause: unknown field '" + t + "'"));
		return r -> r.get(field);
	}

	/** The order of two values, numbers by value (a number against a numeric text too); null if either is null. */
	static Integer compare(Object a, Object b) {
		if (a == null || b == null) {
			return null;
		}
		if (a instanceof Number || b instanceof Number) {
			try {
				return Double.compare(Double.parseDouble(a.toString()), Double.parseDouble(b.toString()));
			} catch (NumberFormatException e) {
				// a number against a text: compared as texts
			}
		}
		return a.toString().compareTo(b.toString());
	}

	private static String likeRegex(String pattern) {
		final StringBuilder regex = new StringBuilder();
		for (char c : pattern.toCharArray()) {
			regex.append(c == '%' ? ".*" : c == '_' ? "." : Pattern.quote(String.valueOf(c)));
		}
		return regex.toString();
	}
}
