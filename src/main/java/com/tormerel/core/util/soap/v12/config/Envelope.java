package com.tormerel.core.util.soap.v12.config;

public class Envelope {

	/* used: Object obj = env.getBody().getAny(); */

	public Object getBody() {
		throw new UnsupportedOperationException("getBody");
	}

	/* used: rqte.setBody(body); */

	public void setBody(Body body) {
		throw new UnsupportedOperationException("setBody");
	}

	/* used: rqte.setHeader(h); */

	public void setHeader(Header header) {
		throw new UnsupportedOperationException("setHeader");
	}
}
// gen2
