package com.tormerel.core.util.soap.v12.config;

public class Fault {

	/* used: sb.append("Code: ").append(f.getCode().getValue().getLocalPart()).append(FileUtil.NEW_LINE); */

	public Object getCode() {
		throw new UnsupportedOperationException("getCode");
	}

	/* used: for (Reasontext t : f.getReason().getTexts()) { */

	public Object getReason() {
		throw new UnsupportedOperationException("getReason");
	}
}
// gen2
