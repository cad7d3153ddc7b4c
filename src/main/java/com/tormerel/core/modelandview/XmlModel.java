/*
 * Model whose render string is the client object marshalled to pretty-printed XML by XmlBindings
 * at construction, for views that write that string.
 */
package com.tormerel.core.modelandview;

import com.tormerel.comm.beans.wocomm_cs.SYN_CS_Client;
import com.tormerel.core.util.xml.bind.XmlBindings;

public class XmlModel extends ViewModel<SYN_CS_Client> {

	public XmlModel(SYN_CS_Client object) {
		super(object);
	}

	@Override
	String toRenderString(SYN_CS_Client c) {
		// render object to pretty-print string
		return XmlBindings.marshalPretty(c);
	}
}
