/*
 * Models the page that HtmlMessageBodyHandler marshals: an html root holding a head with one
 * stylesheet link, and a body with an h2 title and a div of content. The title is either fixed or
 * names the given context type. setContent is the only way callers fill the div. The nested
 * classes map their fields directly to elements and attributes through JAXB field access.
 */
package com.tormerel.rest.api.clientjs.html;

import com.tormerel.rest.api.clientjs.dto.ERestContextTypeDto;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;

import org.apache.commons.lang3.builder.ToStringBuilder;
import org.apache.commons.lang3.builder.ToStringStyle;

/**
 * HtmlResponseWrapper
 * 
 */
@XmlRootElement(name = "html")
public class HtmlResponseWrapper implements IResponseWrapper {

	@XmlAccessorType(XmlAccessType.FIELD)
	private static class HtmlHead {
		@XmlElement(name = "link", required = true)
		public Link cssLink;

		public HtmlHead() {
			super();

			this.cssLink = new Link();
			this.cssLink.setRel("stylesheet");
			// The browser resolves this relative href against the request URL, two directory
			// levels up.
			this.cssLink.setHref("../../client_workspace/basicresources/weboffice_rest_services.css");
		}
	}

	@XmlAccessorType(XmlAccessType.FIELD)
	private static class HtmlBody {
		@XmlElement(name = "h2", required = true)
		public String header;

		/**
		 * content stays null until setContent is called, and while it is null JAXB writes no div
		 * element.
		 */
		@XmlElement(name = "div", required = true)
		public String content;

		public HtmlBody() {
			super();

			this.header = "WebOffice REST Directory";
		}

		public HtmlBody(final ERestContextTypeDto contextType) {
			this();

			// The constant's name() is inserted as is; for example, a constant named ABC gives
			// "WebOffice REST ABC Directory", replacing the default title set by this().
			this.header = "WebOffice REST " + contextType.name() + " Directory";
		}

		public void setContent(final String content) {
			this.content = content;
		}

		@Override
		public String toString() {
			final ToStringBuilder builder = new ToStringBuilder(this, ToStringStyle.MULTI_LINE_STYLE);
			builder.append("content", this.content);
			return builder.toString();
		}
	}

	/*
	 * HTML Link
	 */
	@XmlRootElement(name = "link")
	@XmlAccessorType(XmlAccessType.FIELD)
	private static class Link {
		@XmlAttribute
		protected String rel;
		@XmlAttribute
		protected String href;

		public Link() {
			super();
		}

		public void setRel(final String rel) {
			this.rel = rel;
		}

		public void setHref(final String href) {
			this.href = href;
		}
	}

	@XmlElement(name = "head", required = true)
	private final HtmlHead head;

	@XmlElement(name = "body", required = true)
	private final HtmlBody body;

	/**
	 * JAXB also needs this no-argument constructor to create the root. After either constructor,
	 * head and body are non-null.
	 */
	public HtmlResponseWrapper() {
		super();

		this.body = new HtmlBody();
		this.head = new HtmlHead();
	}

	public HtmlResponseWrapper(final ERestContextTypeDto contextType) {
		super();

		this.body = new HtmlBody(contextType);
		this.head = new HtmlHead();
	}

	/*
	 * IResponseWrapper
	 */
	@Override
	public IResponseWrapper setContent(final String content) {
		this.body.setContent(content);
		// Returning this lets callers chain setContent with further calls.
		return this;
	}

	@Override
	public String toString() {
		final ToStringBuilder builder = new ToStringBuilder(this, ToStringStyle.MULTI_LINE_STYLE);
		builder.append("body", this.body);
		return builder.toString();
	}
}
