package com.tormerel.functions.geoserver.ogc.xmlparse;

import com.tormerel.core.util.ThrowableUtil;
import com.tormerel.core.util.xml.bind.IXmlValidator;
import com.tormerel.core.util.xml.bind.ValidationEventCollector;
import com.tormerel.functions.geoserver.ogc.ServiceType;
import com.tormerel.functions.geoserver.ogc.capabilities.CapabilitiesResponse;
import com.tormerel.functions.geoserver.ogc.config.OGCConfigElement;

import javax.xml.bind.JAXBContext;
import javax.xml.bind.JAXBElement;
import javax.xml.bind.JAXBException;
import javax.xml.bind.Unmarshaller;
import javax.xml.validation.Schema;

import org.w3c.dom.Document;

/**
 * Unmarshals the capabilities document of an OGC service into its JAXB bound root element; when
 * the validator has a schema the document is validated on the way and the validation events are
 * collected (a tolerant validator only collects them, else an error ends the unmarshalling).
 *
 * @param <G>
 *            the root element of the capabilities document of the service version
 */
public class OgcResponseUnmarshaller<G extends OGCConfigElement> {

	private final IXmlValidator validator;
	private final Class<G> elementClass;
	private final ServiceType serviceType;
	private ValidationEventCollector events = new ValidationEventCollector(false);

	public OgcResponseUnmarshaller(IXmlValidator validator, Class<G> elementClass, ServiceType serviceType) {
		this.validator = validator;
		this.elementClass = elementClass;
		this.serviceType = serviceType;
	}

	/**
	 * The root element of the document of the response.
	 */
	public G unmarshal(CapabilitiesResponse response) {
		final Document document = response.getDocument();
		try {
			final JAXBContext context = JAXBContext.newInstance(elementClass);
			final Unmarshaller unmarshaller = context.createUnmarshaller();
			this.events = new ValidationEventCollector(validator != null && validator.isTolerant());
			unmarshaller.setEventHandler(this.events);
			final Schema schema = validator != null ? validator.getSchema() : null;
			if (schema != null) {
				unmarshaller.setSchema(schema);
			}
			final Object result = unmarshaller.unmarshal(document);
			final Object value = result instanceof JAXBElement ? ((JAXBElement<?>) result).getValue() : result;
			if (!elementClass.isInstance(value)) {
				throw ThrowableUtil.create(String.format("the %s response of '%s' is no %s document but %s", serviceType,
						response.getServiceIdentifier(), elementClass.getSimpleName(),
						value == null ? "empty" : value.getClass().getSimpleName()));
			}
			return elementClass.cast(value);
		} catch (JAXBException e) {
			throw ThrowableUtil.wrap(String.format("failed to read the %s response of '%s'", serviceType, response.getServiceIdentifier()), e);
		}
	}

	public boolean hasWarnings() {
		return events.hasWarnings();
	}

	public boolean hasErrors() {
		return events.hasErrors();
	}

	public boolean hasFatalErrors() {
		return events.hasFatalErrors();
	}
}
