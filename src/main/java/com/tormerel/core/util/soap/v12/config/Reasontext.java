package com.tormerel.core.util.soap.v12.config;

public class Reasontext {

	/* used: sb.append("Reason: ").append(t.getValue()).append(FileUtil.NEW_LINE); */

	public Object getValue() {
		throw new UnsupportedOperationException("getValue");
	}
}
// gen2
