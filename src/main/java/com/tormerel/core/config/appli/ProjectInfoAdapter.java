package com.tormerel.core.config.appli;

import javax.xml.bind.annotation.adapters.XmlAdapter;

/**
 * Maps the text of a ref_project_info attribute (the referenced project's id) to Object and back,
 * as {@link Adapter1} does.
 */
public class ProjectInfoAdapter extends XmlAdapter<String, Object> {

	@Override
	public Object unmarshal(String value) {
		return value;
	}

	@Override
	public String marshal(Object value) {
		return value == null ? null : String.valueOf(value);
	}
}
