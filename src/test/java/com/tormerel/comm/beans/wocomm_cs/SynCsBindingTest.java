/*
 * Builds a SYN_CS_Client holding one GET_IMAGE request with a centre point and scale, marshals it
 * to XML, and unmarshals it back. The test then checks that the session id, subaction, y
 * coordinate and scale come back unchanged.
 */
package com.tormerel.comm.beans.wocomm_cs;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.io.StringReader;
import java.io.StringWriter;

import javax.xml.bind.JAXBContext;

import org.junit.jupiter.api.Test;

/**
 * The client protocol's document (SYN_CS, as the XML view writes it) goes through the package's
 * JAXB context and back unchanged.
 */
class SynCsBindingTest {

	@Test
	void synCsRoundTrips() throws Exception {
		// Builds the context from the package name, so JAXB finds the classes through that
		// package's ObjectFactory or jaxb.index.
		JAXBContext context = JAXBContext.newInstance(SYN_CS_Client.class.getPackage().getName());

		GET_IMAGE_Client image = new GET_IMAGE_Client();
		image.setSubaction(Subaction_List.GET___IMAGE___SELECT___ZOOM);
		CENTERPOINT_SCALE_Client center = new CENTERPOINT_SCALE_Client();
		center.setX(15.5);
		center.setY(47.25);
		center.setScale(5000.0);
		image.setCENTERPOINT_SCALE(center);
		REQ_Client req = new REQ_Client();
		req.setGET_IMAGE(image);
		SYN_CS_Client syn = new SYN_CS_Client();
		syn.setSession_Id("s1");
		syn.getREQS().add(req);

		StringWriter xml = new StringWriter();
		context.createMarshaller().marshal(syn, xml);
		// The cast assumes the root element unmarshals to SYN_CS_Client; any other root would
		// throw ClassCastException.
		SYN_CS_Client back = (SYN_CS_Client) context.createUnmarshaller().unmarshal(new StringReader(xml.toString()));

		assertEquals("s1", back.getSession_Id());
		GET_IMAGE_Client backImage = back.getREQS().get(0).getGET_IMAGE();
		assertEquals(Subaction_List.GET___IMAGE___SELECT___ZOOM, backImage.getSubaction());
		// Exact double comparison works here because 47.25 and 5000.0 are exact in binary and
		// survive printing and parsing unchanged.
		assertEquals(47.25, backImage.getCENTERPOINT_SCALE().getY());
		assertEquals(5000.0, backImage.getCENTERPOINT_SCALE().getScale());
	}
}
