/*
 * Collects the "code" attribute of every "description" element under the meta data's DOM element
 * and joins the codes with commas. A null meta or a missing element yields an empty string.
 */
package com.tormerel.core.modelandview.export;

import com.tormerel.comm.beans.wocomm_cs.META_Client;
import com.tormerel.comm.util.Objects;

import java.util.StringJoiner;

import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

public class MetaDescriptionCodes {

	private final META_Client meta;

	public MetaDescriptionCodes(META_Client meta) {
		this.meta = meta;
	}

	public String describe() {
		if (this.meta == null || this.meta.getAny() == null) {
			return "";
		}
		return collectCodes();
	}

	private String collectCodes() {
		StringJoiner sj = new StringJoiner(",");
		NodeList nodes = getDescriptionNodes();
		for (int i = 0; i < nodes.getLength(); i++) {
			Element descriptionNode = (Element) nodes.item(i);
			String code = descriptionNode.getAttribute("code");
			// Descriptions whose code is void are skipped, so codes "A", "", "B" give "A,B".
			if (!Objects.isVoid(code)) {
				sj.add(code);
			}
		}
		return sj.toString();
	}

	private NodeList getDescriptionNodes() {
		return this.meta.getAny().getElementsByTagName("description");
	}

}
