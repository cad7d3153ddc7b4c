/*
 * Converts XML text and objects both ways through String.valueOf, so a null turns into the text
 * "null".
 */
package com.tormerel.core.config.appli;

import javax.xml.bind.annotation.adapters.XmlAdapter;

public class Adapter1 extends XmlAdapter<String, Object> {

	@Override
	public Object unmarshal(String value) {
		return String.valueOf(value);
	}


	@Override
	public String marshal(Object value) {
		return String.valueOf(value);
	}

}
