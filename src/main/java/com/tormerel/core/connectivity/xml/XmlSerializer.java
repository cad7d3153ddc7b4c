package com.tormerel.core.connectivity.xml;

import com.tormerel.comm.beans.wocomm_cs.GET_EXTCALL_RESULTS_Client;
import com.tormerel.core.util.xml.bind.XmlBindings;

/**
 * Writes protocol beans as XML text.
 */
public final class XmlSerializer {

	private XmlSerializer() {
	}

	/** The request as XML fragment (see {@link XmlBindings#marshalFragment(Object, javax.xml.namespace.QName...)}). */
	public static String toXml(GET_EXTCALL_RESULTS_Client request) {
		return XmlBindings.marshalFragment(request);
	}
}
