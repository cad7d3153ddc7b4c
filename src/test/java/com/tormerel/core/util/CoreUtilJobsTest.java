package com.tormerel.core.util;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.tormerel.core.application.InjectorHolder;
import com.tormerel.core.config.project.LOCALE_Config;
import com.tormerel.core.project.TestProjectSession;
import com.tormerel.core.project.instance.Project;
import com.tormerel.core.util.i18n.ELanguage;
import com.tormerel.core.util.i18n.LanguageResolver;
import com.tormerel.core.util.logging.Logs;
import com.tormerel.core.util.logging.scope.TimedAction;
import com.tormerel.core.util.net.response.HttpResponseCode;
import com.tormerel.core.util.net.roo.ProtocolHandlerRegistrar;
import com.tormerel.core.util.resource.excel.ExcelWriter;
import com.tormerel.core.util.soap.v12.Soap12ResponseParser;
import com.tormerel.core.util.xsd.XsdParser;
import com.tormerel.core.util.xsd.XsdResponse;
import com.tormerel.functions.geoserver.wfs.schema.FeatureSchemaBuilder;
import com.tormerel.functions.geoserver.wfs.schema.SchemaProperty;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.List;

import javax.xml.namespace.QName;

import org.apache.commons.lang3.exception.ExceptionUtils;
import org.junit.jupiter.api.Test;

/**
 * The core utilities as the jobs use them: the project's languages, the roo URL scheme, the Excel
 * export's links, a SOAP 1.2 answer and a WFS feature type's schema.
 */
class CoreUtilJobsTest {

	@Test
	void aLanguageTheProjectListsIsSupportedThoughAnotherIsResolved() {
		try (TestProjectSession session = TestProjectSession.open()) {
			Project project = TestProjectSession.getProject();
			LOCALE_Config de = new LOCALE_Config();
			de.setId_Locale(ELanguage.DE);
			project.getLocales().add(de);
			try {
				LanguageResolver languages = InjectorHolder.getInjector().getInstance(LanguageResolver.class);
				assertEquals(ELanguage.EN, languages.resolveProjectLanguage(project));
				assertTrue(languages.isSupported(ELanguage.DE, project));
				assertFalse(languages.isSupported(ELanguage.FR, project));
			} finally {
				project.getLocales().remove(de);
			}
		}
	}

	@Test
	void aRooUrlIsMadeOnceTheRegistrarIsLoaded() throws Exception {
		new ProtocolHandlerRegistrar();
		assertEquals("roo", new URL("roo://host/folder/file").getProtocol());
	}

	@Test
	void aLinkWithoutAddressIsWrittenAsText() throws Exception {
		ExcelWriter xlw = new ExcelWriter(new SimpleDateFormat("dd.MM.yyyy"));
		xlw.createSheet("links");
		xlw.nextRow();
		xlw.nextCell();
		xlw.writeLink(null, "no address");
		xlw.writeTo(new ByteArrayOutputStream());
		assertEquals("no address", xlw.getCellText().orElse(null));
	}

	@Test
	void aSoap12FaultIsRaised() {
		String fault = "<env:Envelope xmlns:env=\"http://www.w3.org/2003/05/soap-envelope\"><env:Body><env:Fault>"
				+ "<env:Code><env:Value>env:Receiver</env:Value></env:Code>"
				+ "<env:Reason><env:Text xml:lang=\"en\">catalog down</env:Text></env:Reason></env:Fault></env:Body></env:Envelope>";
		RuntimeException raised = assertThrows(RuntimeException.class, () -> new Soap12ResponseParser()
				.create(HttpResponseCode.fromCode(500), "http://localhost/csw", () -> fault.getBytes(StandardCharsets.UTF_8), null, null));
		assertTrue(ExceptionUtils.getRootCauseMessage(raised).contains("Reason: catalog down"), String.valueOf(raised));
	}

	@Test
	void aPropertyWithMinOccursZeroIsOptional() throws Exception {
		String xsd = "<xsd:schema xmlns:xsd=\"http://www.w3.org/2001/XMLSchema\" xmlns:city=\"http://example.org/city\""
				+ " targetNamespace=\"http://example.org/city\" elementFormDefault=\"qualified\">"
				+ "<xsd:complexType name=\"roadsType\"><xsd:sequence>"
				+ "<xsd:element name=\"NAME\" type=\"xsd:string\" minOccurs=\"1\"/>"
				+ "<xsd:element name=\"NOTE\" type=\"xsd:string\" minOccurs=\"0\"/>"
				+ "</xsd:sequence></xsd:complexType><xsd:element name=\"roads\" type=\"city:roadsType\"/></xsd:schema>";
		XsdParser parser = new XsdParser(new ByteArrayInputStream(xsd.getBytes(StandardCharsets.UTF_8)));
		List<SchemaProperty> properties = new FeatureSchemaBuilder(null,
				new XsdResponse(null, parser.getSchemaSet(), parser.getPrefixMappings()).getElements(new QName("http://example.org/city", "roads")),
				new TimedAction("schema", Logs.GEOSERVER)).getProperties();

		assertEquals("NAME", properties.get(0).getPropertyName());
		assertTrue(properties.get(0).isRequired());
		assertFalse(properties.get(0).isOptional());
		assertFalse(properties.get(1).isRequired());
		assertTrue(properties.get(1).isOptional());
	}
}
