package com.tormerel.rest.api.info;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.tormerel.rest.InMemoryRest;

import java.io.StringReader;

import javax.xml.parsers.DocumentBuilderFactory;

import org.junit.jupiter.api.Test;
import org.w3c.dom.Element;
import org.xml.sax.InputSource;

/**
 * GET /rest/info with Accept: application/xml answers the server info as XML.
 */
class InfoResourceTest {

	@Test
	void answersXml() throws Exception {
		final Object[] response = new InMemoryRest(InfoResource.class).get("info", "application/xml");
		assertEquals(200, response[0]);
		final Element info = DocumentBuilderFactory.newInstance().newDocumentBuilder()
				.parse(new InputSource(new StringReader((String) response[1]))).getDocumentElement();
		assertEquals("info", info.getTagName());
		assertEquals("10.8.1", info.getElementsByTagName("fullVersion").item(0).getTextContent());
	}
}
