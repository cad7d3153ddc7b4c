package com.tormerel.functions.geoserver.ogc.capabilities;

import com.tormerel.core.application.InjectorHolder;
import com.tormerel.core.config.project.Url_Encoding_List;
import com.tormerel.core.connectivity.param.IParameterDescription;
import com.tormerel.core.util.CharsetType;
import com.tormerel.core.util.net.ContentBytes;
import com.tormerel.core.util.net.url.UrlUtil;
import com.tormerel.core.util.net.auth.Authentication;
import com.tormerel.core.util.net.auth.AuthenticationAware;
import com.tormerel.core.util.net.headers.HeaderSet;
import com.tormerel.core.util.net.request.AbstractRequest;
import com.tormerel.core.util.net.request.RequestMethod;
import com.tormerel.core.util.net.response.AUrlResponse;
import com.tormerel.core.util.net.url2.Url;
import com.tormerel.core.util.net.url2.UrlFactory;
import com.tormerel.core.util.net.urlcommunicator.UrlCommunicator;
import com.tormerel.functions.geoserver.ogc.AbstractOgcServiceConnection;
import com.tormerel.functions.geoserver.wms.AbstractWmsServiceConnection;

import java.util.Map;
import java.util.Optional;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.apache.commons.lang3.StringUtils;
import org.apache.commons.lang3.builder.ToStringBuilder;

/**
 * A key-value request of an OGC web service (WMS, WFS, WMTS): the operation URL with the SERVICE,
 * VERSION and REQUEST parameters and the parameters of the operation, sent as GET, or as POST
 * with the body of the subclass.
 *
 * @param <T>
 *            the service connection the request is sent for
 */
public abstract class OgcRequest<T> extends AbstractRequest {

	private static final UrlCommunicator urlCommunicator = InjectorHolder.getInjector().getInstance(UrlCommunicator.class);

	private static final Pattern VERSION_PARAMETER = Pattern.compile("(?i)[?&]VERSION=([^&#]*)");

	private final String target;
	private final T service;
	private Url urlWorker;

	/**
	 * @param target
	 *            the URL of the operation; or the operation name, if the service connection
	 *            knows the URL of its operations (WMS GetMap and GetFeatureInfo)
	 * @param service
	 *            the service connection
	 * @param headers
	 *            the HTTP headers of the service
	 */
	protected OgcRequest(final String target, final T service, final HeaderSet headers) {
		super(headers);
		this.target = target;
		this.service = service;
	}

	/**
	 * The operation parameters (without SERVICE, VERSION and REQUEST).
	 */
	protected abstract Map<IParameterDescription<?>, String> getParameters();

	public T getService() {
		return service;
	}

	/**
	 * The value of the REQUEST parameter.
	 */
	protected String getRequestName() {
		return target;
	}

	/**
	 * Whether the request is sent without the credentials of the service.
	 */
	protected boolean allowsAnonymous() {
		return false;
	}

	/**
	 * The encoding of the parameter values in the URL.
	 */
	protected Url_Encoding_List getUrlEncoding() {
		return Url_Encoding_List.UTF___8;
	}

	@Override
	public RequestMethod getRequestMethod() {
		return RequestMethod.GET;
	}

	@Override
	public ContentBytes getPostBody() {
		return null;
	}

	@Override
	public Optional<Authentication> getAuthenticationIfApplicable() {
		if (allowsAnonymous() || !(service instanceof AuthenticationAware)) {
			return Optional.empty();
		}
		return ((AuthenticationAware) service).getAuthenticationIfApplicable();
	}

	/**
	 * The request URL, built on first use: the operation URL, SERVICE, VERSION, REQUEST and the
	 * operation parameters. Parameters the operation URL already carries are replaced.
	 */
	@Override
	public Url getUrlWorker() {
		if (urlWorker == null) {
			final CharsetType charset = getUrlEncoding() == null ? CharsetType.UTF_8 : CharsetType.fromUrlEncoding(getUrlEncoding());
			final Url url = UrlFactory.INSTANCE.createUrl(resolveOperationUrl(), charset);
			if (service instanceof AbstractOgcServiceConnection) {
				final AbstractOgcServiceConnection<?, ?> connection = (AbstractOgcServiceConnection<?, ?>) service;
				putParameter(url, OgcParameter.SERVICE.getName(), connection.getProtocol().name());
				if (connection.getVersionInfo() != null) {
					putParameter(url, OgcParameter.VERSION.getName(), connection.getVersionInfo().toString());
				}
			}
			putParameter(url, OgcParameter.REQUEST.getName(), getRequestName());
			final Map<IParameterDescription<?>, String> parameters = getParameters();
			if (parameters != null) {
				for (Map.Entry<IParameterDescription<?>, String> parameter : parameters.entrySet()) {
					if (parameter.getKey() != null && parameter.getValue() != null) {
						putParameter(url, parameter.getKey().getName(), parameter.getValue());
					}
				}
			}
			urlWorker = url;
		}
		return urlWorker;
	}

	private static void putParameter(final Url url, final String name, final String value) {
		url.removeParameters(name, false);
		url.putParameter(UrlUtil.createEncodedParam(name, value));
	}

	/**
	 * The URL the request is sent to: the target itself if it is a URL, else the URL the WMS
	 * capabilities give for the operation, else the service URL.
	 */
	private String resolveOperationUrl() {
		if (StringUtils.contains(target, "://")) {
			return target;
		}
		if (service instanceof AbstractWmsServiceConnection) {
			final AbstractWmsServiceConnection<?, ?> wms = (AbstractWmsServiceConnection<?, ?>) service;
			if (wms.getFeatureInfoSupport() != null && !StringUtils.equalsIgnoreCase(target, "GetMap")
					&& StringUtils.containsIgnoreCase(target, "FeatureInfo")) {
				return wms.getFeatureInfoSupport().getServiceUrl();
			}
			if (wms.getMapSupport() != null) {
				return wms.getMapSupport().getServiceUrl();
			}
		}
		if (service instanceof AbstractOgcServiceConnection) {
			return ((AbstractOgcServiceConnection<?, ?>) service).getMapServiceConn().getHostUrl();
		}
		return target;
	}

	/**
	 * Sends the request and returns the answer in the first of the given types the server answers
	 * with.
	 */
	public AUrlResponse fetchResponse(final AUrlResponse.RESPONSE_TYPE... types) {
		return urlCommunicator.execute(this, types);
	}

	/**
	 * Sends the request and returns the answer as the given type.
	 */
	public AUrlResponse getResponse(final AUrlResponse.RESPONSE_TYPE type) {
		return fetchResponse(type);
	}

	/**
	 * Sends the request and returns the answer as the given type, as
	 * {@link #fetchResponse(AUrlResponse.RESPONSE_TYPE...)}.
	 */
	public AUrlResponse send(final AUrlResponse.RESPONSE_TYPE type) {
		return fetchResponse(type);
	}

	/**
	 * The version the service URL asks for with its VERSION parameter, among the versions of the
	 * service type; null if the URL names none of them.
	 */
	public static OgcService<?> findByVersion(final String url, final Class<? extends OgcService<?>> versions) {
		if (url == null || versions == null || versions.getEnumConstants() == null) {
			return null;
		}
		final Matcher matcher = VERSION_PARAMETER.matcher(url);
		if (!matcher.find()) {
			return null;
		}
		final String requested = matcher.group(1).trim();
		for (OgcService<?> version : versions.getEnumConstants()) {
			if (version.getVersion() != null && requested.equals(version.getVersion().toString())) {
				return version;
			}
		}
		return null;
	}

	@Override
	public String toString() {
		final ToStringBuilder builder = new ToStringBuilder(this);
		builder.appendSuper(super.toString());
		builder.append("target", target);
		builder.append("requestName", getRequestName());
		return builder.toString();
	}
}
