package com.tormerel.core.modelandview.export;

import com.tormerel.comm.beans.wocomm_cs.META_Client;
import com.tormerel.comm.util.Objects;
import com.tormerel.core.util.i18n.ELanguage;
import com.tormerel.core.util.i18n.LocalizedMessages;

import java.util.ArrayList;
import java.util.List;

import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 * Builds a readable text from the "description" elements of the meta data.
 * Descriptions with a "code" attribute are translated with the texts of their
 * "parameter" elements; for the others, parameter texts are listed instead.
 */
public class MetaDescriptionText {

	private final META_Client meta;

	public MetaDescriptionText(META_Client meta) {
		this.meta = meta;
	}

	public String describe() {
		if (this.meta == null || this.meta.getAny() == null) {
			return "";
		}
		return buildDescription();
	}

	private String buildDescription() {
		StringBuilder sb = new StringBuilder();
		NodeList nodes = getDescriptionNodes();
		boolean firstItem = true;
		for (int i = 0; i < nodes.getLength(); i++) {
			Element descNode = (Element) nodes.item(i);
			String code = descNode.getAttribute("code");
			if (!Objects.isVoid(code)) {
				/* BARFx-message available */
				appendTranslatedDescription(firstItem, descNode, code, sb);
			}
			else {
				/* no BARFx-message -> list parameters instead */
				/* TODO  make this more robust ... results may be malformed due to this code */
				appendParameters(firstItem, descNode, sb);
			}
			firstItem = false;
		}
		return sb.toString();
	}

	private static void appendTranslatedDescription(boolean firstItem, Element descNode, String code, StringBuilder sb) {
		// collect parameter texts
		List<String> paramElms = new ArrayList<>();
		NodeList paramNodes = descNode.getElementsByTagName("parameter");
		for (int j = 0; j < paramNodes.getLength(); j++) {
			Node n = paramNodes.item(j);
			if (n.getFirstChild() != null && n.getFirstChild().getTextContent() != null) {
				paramElms.add(n.getFirstChild().getTextContent());
			}
		}
		// translate code with parameters
		Object[] params = paramElms.toArray();
		String val = LocalizedMessages.getInstance().translate(ELanguage.getTechnicalLanguage(), code, true, params);
		// append
		if (!firstItem) {
			sb.append(", ");
		}
		sb.append(val);
	}

	private void appendParameters(boolean firstItem, Element descNode, StringBuilder sb) {
		NodeList nodes = descNode.getElementsByTagName("parameter");
		for (int j = 0; j < nodes.getLength(); j++) {
			Node paramNode = nodes.item(j);
			if (paramNode.getFirstChild() != null && paramNode.getFirstChild().getTextContent() != null) {
				if (!firstItem) {
					sb.append(", ");
				}
				sb.append(paramNode.getFirstChild().getTextContent());
				firstItem = false;
			}
		}
	}

	private NodeList getDescriptionNodes() {
		return this.meta.getAny().getElementsByTagName("description");
	}

}
