package com.tormerel.core.util.soap.v11.config;

public class Fault {

	/* used: for (Object obj : fault.getDetail().getAnies()) { */

	public Object getDetail() {
		throw new UnsupportedOperationException("getDetail");
	}

	/* used: sb.append("FaultActor: ").append(fault.getFaultactor()).append(FileUtil.NEW_LINE); */

	public Object getFaultactor() {
		throw new UnsupportedOperationException("getFaultactor");
	}

	/* used: sb.append("FaultCode: ").append(fault.getFaultcode().getLocalPart()).append(FileUtil.NEW_LINE); */

	public Object getFaultcode() {
		throw new UnsupportedOperationException("getFaultcode");
	}

	/* used: sb.append("FaultString: ").append(fault.getFaultstring()).append(FileUtil.NEW_LINE); */

	public Object getFaultstring() {
		throw new UnsupportedOperationException("getFaultstring");
	}
}
// gen2
