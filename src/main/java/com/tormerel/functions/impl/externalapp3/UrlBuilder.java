package com.tormerel.functions.impl.externalapp3;

import com.tormerel.comm.util.Objects;
import com.tormerel.core.config.project.Call_Protocol_List;
import com.tormerel.core.util.CharsetType;
import com.tormerel.core.util.LOG_ERROR_CODE;
import com.tormerel.core.util.ThrowableUtil;
import com.tormerel.core.util.logging.Logs;
import com.tormerel.core.util.net.url2.HttpUrl;
import com.tormerel.core.util.net.url2.Url;
import com.tormerel.core.util.net.url2.UrlFactory;
import com.tormerel.functions.data.AbstractRecordItem;
import com.tormerel.functions.impl.AbstractResultColumn;
import com.tormerel.functions.impl.externalapp2.KeyMapping;

import java.util.Optional;
import java.util.Set;

import org.apache.commons.lang3.StringUtils;

public class UrlBuilder {

    private ExternalAppHyperlink owner;

    private String value;

    private AbstractResultColumn<?> context;

    private Set<? extends AbstractRecordItem<?>> values;

    public UrlBuilder() {

    }

    public UrlBuilder setOwner(final ExternalAppHyperlink owner) {
        this.owner = owner;
        return this;
    }

    public UrlBuilder setValue(final String value) {
        this.value = value;
        return this;
    }

    public UrlBuilder setContext(AbstractResultColumn<?> context) {
        this.context = context;
        return this;
    }

    public UrlBuilder setValues(Set<? extends AbstractRecordItem<?>> values) {
        this.values = values;
        return this;
    }

    public Optional<Url> build() {
        // Values are required whenever a context is given; without an owner nothing can be built.
        if (this.owner == null || (context != null && (values == null || values.isEmpty()))) {
            return Optional.empty();
        }
        if (context != null) {
            return buildFromValues();
        } else {
            return buildFromText(value);
        }
    }

    private Optional<Url> buildFromValues() {
        // Only the first record's value is used; a null value means there is no link.
        final Object value = this.values.iterator().next().findMeasureColumns(this.context.getColumn(getHyperKeys().getResultField().getSelfield()));
        return value == null ? Optional.empty() : buildFromText(String.valueOf(value));
    }

    private Optional<Url> buildFromText(final String value) {
        if (Objects.isVoid(value)) {
            return Optional.empty();
        }
        // A configured call protocol takes precedence over the external URL, so the postfix and
        // base URL are ignored for it.
        Call_Protocol_List callProtocol = getHyperKeys().getResultField().getCall_Protocol();
        if (callProtocol != null) {
            return buildWithProtocol(callProtocol, getHyperKeys().decorate(value));
        } else {
            return createLink(getHyperKeys().decorate(value));
        }
    }

    private static Optional<Url> buildWithProtocol(final Call_Protocol_List callProtocol, final String value) {
        // get() cannot fail here because the protocol is non-null and the value has already passed
        // the void check.
        return Optional.of(new ProtocolLinkBuilder().setProtocol(callProtocol).setValue(value).build().get());
    }

    private Optional<Url> createLink(final String value) {
        Url link = this.createConnection(value);
        appendPostfix(link);
        return Optional.of(link);
    }

    private void appendPostfix(Url link) {
        // Append postfix
        if (getPostfix() != null) {
            // URL with parameters, can not concatenate postfix and is dangerous because it could
            // destroy the URL. Warn the user, but continue to operate
            if (!link.hasParameters()) {
                // A postfix starting with "/" is appended with the flag set; parameterised URLs
                // never get a postfix.
                link.appendPath(getPostfix(), getPostfix().startsWith("/"));
            } else {
                ThrowableUtil.logWarn(Logs.CLIENT,
                        "can not append postfix (" + getPostfix() + ") to external application url (" + link.getFullUrl()
                                + "), because that url does contain parameters. Postfix can only be appended to a non parametrized url",
                        null);
            }
        }
    }

    /**
     * Creates an connection Url object from the url configured by {@code getExternappurl()}, or from the value alone if no url is configured. The object
     * provides facility methods for processing the URL.
     *
     * @param value the value of the hyperlink component.
     * @return the connection.
     */
    private Url createConnection(String value) {
        String externappurl = this.owner.getConfig().getExternappurl();
        CharsetType encoding = CharsetType.fromUrlEncoding(this.owner.getConfig().getExternappurl_Encoding());
        if (StringUtils.isBlank(externappurl)) {
            // blank configuration is a valid configuration since it counts as no configuration
            return UrlFactory.INSTANCE.createUrl(value, encoding);
        } else {
            // the configuration must be complete; throw errors if not -> due to user configuration
            return resolveConnection(externappurl, value, encoding);
        }
    }

    private Url resolveConnection(String url, String value, CharsetType encoding) {
        Url link;
        try {
            // Any failure to parse disables the config and rethrows, so one bad URL turns the
            // application off.
            link = UrlFactory.INSTANCE.createUrl(url, encoding);
            if (link instanceof HttpUrl) {
                ((HttpUrl) link).setEncoding(getEncoding());
            }
        } catch (Exception e) {
            // disable if the URL could not be resolved.
            throw owner.getConfig().disable("Can not resolve the configured URL " + url, e, LOG_ERROR_CODE.EXTERNALAPP_URL_INVALID);
        }
        // With parameters the value replaces the last parameter's value; otherwise it is appended
        // as a path segment.
        if (link.hasParameters()) {
            link.setLastParameterValue(value);
        } else {
            link.appendPath(value, true);
        }
        return link;
    }

    private String getPostfix() {
        return this.owner.getPostfix();
    }

    private KeyMapping getHyperKeys() {
        return this.owner.getHyperKeys();
    }

    private CharsetType getEncoding() {
        return this.owner.getEncoding();
    }

}
