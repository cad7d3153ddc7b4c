package com.tormerel.core.util.xml.bind;

import com.tormerel.functions.impl.propsbundle.data.Data_Propsbundle;

public class XmlBindUtil {

	public void unmarshalFileAs(String text, Class<Data_Propsbundle> type) {
		throw new UnsupportedOperationException("unmarshalFileAs");
	}
}
