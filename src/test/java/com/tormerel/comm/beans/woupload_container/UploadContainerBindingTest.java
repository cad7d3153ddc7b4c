/*
 * Builds an upload container holding one feature-group item whose layer info is named "parcels",
 * marshals it to XML with a JAXB context over five root classes, and unmarshals the text again. It
 * then checks that the id, the layer type and the layer name come back equal.
 */
package com.tormerel.comm.beans.woupload_container;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.io.StringReader;
import java.io.StringWriter;

import javax.xml.bind.JAXBContext;

import org.junit.jupiter.api.Test;

import com.tormerel.comm.beans.epaper.GET_EXPORT_EPAPER;
import com.tormerel.comm.beans.extract.GET_EXTRACT;
import com.tormerel.comm.beans.plot.GET_EXPORT_LAYOUT;
import com.tormerel.comm.beans.scom.SYN_COMMON;
import com.tormerel.comm.beans.ssc.Type_Layer_Info_Syn;

/**
 * The document roots of the extension protocols make one JAXB context, and the upload container
 * (persisted as XML by the upload state) goes through it and back unchanged.
 */
class UploadContainerBindingTest {

	@Test
	void uploadContainerRoundTrips() throws Exception {
		// One context covers the container and the other protocol roots; if any listed class could
		// not be bound, newInstance would throw here, before any marshalling.
		JAXBContext context = JAXBContext.newInstance(UPLOAD_CONTAINER.class, GET_EXPORT_LAYOUT.class,
				GET_EXPORT_EPAPER.class, GET_EXTRACT.class, SYN_COMMON.class);

		Type_Layer_Info_Syn info = new Type_Layer_Info_Syn();
		info.setName("parcels");
		Type_Upload_Item item = new Type_Upload_Item();
		item.setLayer_Type(Upload_Layer_Type_List.FEATURE_GROUP);
		item.setLayer_Info(info);
		UPLOAD_CONTAINER container = new UPLOAD_CONTAINER();
		container.setId("u1");
		container.getUPLOAD_ITEMS().add(item);

		StringWriter xml = new StringWriter();
		context.createMarshaller().marshal(container, xml);
		// A fresh unmarshaller reads only the written string, so the values checked below come
		// from the XML and not from the objects built above.
		UPLOAD_CONTAINER back = (UPLOAD_CONTAINER) context.createUnmarshaller().unmarshal(new StringReader(xml.toString()));

		assertEquals("u1", back.getId());
		// Index 0 exists because exactly one item was added, and the enum equality shows that the
		// layer type is written and read back as the same constant.
		assertEquals(Upload_Layer_Type_List.FEATURE_GROUP, back.getUPLOAD_ITEMS().get(0).getLayer_Type());
		assertEquals("parcels", back.getUPLOAD_ITEMS().get(0).getLayer_Info().getName());
	}
}
