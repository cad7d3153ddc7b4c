package com.tormerel.core.connectivity.xml;

import com.tormerel.comm.beans.wocomm_cs.GET_EXTCALL_RESULTS_Client;

public class XmlSerializer {

	public static Object toXml(GET_EXTCALL_RESULTS_Client gET_EXTCALL_RESULTS_Client) {
		throw new UnsupportedOperationException("toXml");
	}
}
