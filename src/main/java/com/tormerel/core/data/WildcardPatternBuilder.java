package com.tormerel.core.data;

public class WildcardPatternBuilder {

	/* used: WildcardPatternBuilder specificSchemaPattern = new WildcardPatternBuilder().append(schema.getName()); */

	public void append(Object value) {
		throw new UnsupportedOperationException("append");
	}

	/* used: if(originalTePattern != null && !originalTePattern.isLiteral()){ */

	public boolean isLiteral() {
		throw new UnsupportedOperationException("isLiteral");
	}

	/* used: if(fullNamePattern.matches(schema.getName())){ */

	public boolean matches(String text) {
		throw new UnsupportedOperationException("matches");
	}

	/* used: return (matcher.matches3((String) ((ConditionValue<?>) value).getFirstValue())); */

	public boolean matches3(String text) {
		throw new UnsupportedOperationException("matches3");
	}

	/* used: schemaPattern.setCaseSensitive(false); */

	public void setCaseSensitive(boolean flag) {
		throw new UnsupportedOperationException("setCaseSensitive");
	}

	/* used: schemaSqlPattern = schemaPattern.toSqlPattern(); */

	public String toSqlPattern() {
		throw new UnsupportedOperationException("toSqlPattern");
	}
}
// gen2
