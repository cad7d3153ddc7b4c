package com.tormerel.core.util.cert;

import com.tormerel.core.util.ThrowableUtil;

import java.security.cert.X509Certificate;

import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

/**
 * A certificate of the Java trust store with its alias there, its alias in the program's own
 * store (null when it is not there) and whether it is one of the official certificates.
 */
public class TrustedCertificate {

	private final X509Certificate certificate;
	private final String alias;
	private final String ownAlias;
	private final boolean official;

	public TrustedCertificate(X509Certificate certificate, String alias, String ownAlias, boolean official) {
		this.certificate = certificate;
		this.alias = alias;
		this.ownAlias = ownAlias;
		this.official = official;
	}

	/** The alias of the certificate in the Java trust store. */
	public String getAlias() {
		return alias;
	}

	/** The certificate as a "certificate" element, its attributes the aliases, subject, issuer and validity. */
	public Element toElement(String id) {
		final Document document;
		try {
			final DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
			document = factory.newDocumentBuilder().newDocument();
		} catch (ParserConfigurationException e) {
			throw ThrowableUtil.wrap("Failed to create the certificate element", e);
		}
		final Element element = document.createElement("certificate");
		element.setAttribute("id", id);
		setAttribute(element, "alias", alias);
		setAttribute(element, "woAlias", ownAlias);
		element.setAttribute("exist", String.valueOf(official));
		if (certificate != null) {
			element.setAttribute("subject", certificate.getSubjectX500Principal().getName());
			element.setAttribute("issuer", certificate.getIssuerX500Principal().getName());
			element.setAttribute("serial", certificate.getSerialNumber().toString(16));
			element.setAttribute("notBefore", String.valueOf(certificate.getNotBefore().getTime()));
			element.setAttribute("notAfter", String.valueOf(certificate.getNotAfter().getTime()));
		}
		document.appendChild(element);
		return element;
	}

	private static void setAttribute(Element element, String name, String value) {
		if (value != null) {
			element.setAttribute(name, value);
		}
	}
}
