package com.tormerel.comm;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

import com.tormerel.comm.beans.AJaxbBean;
import com.tormerel.comm.beans.esri.Type_Mixed_Value_Complex;
import com.tormerel.comm.beans.comm.Type_Request_Base;
import com.tormerel.comm.beans.comm.Type_Response_Base;
import com.tormerel.comm.endpoint.AEndpointRest;
import com.tormerel.handler.IContext;
import com.tormerel.util.EHTTPMethod;
import com.tormerel.util.EHttpRequestHeader;
import com.tormerel.util.IHttpHeader;

/**
 * One request to the REST API of a map server: the URL of its operation, its parameters (the
 * request bean's properties and the request's own, each sent as text, objects and arrays as
 * JSON; f=json; the token), its headers, and the response bean bound from the JSON answer.
 *
 * @param <REQ> the request bean
 * @param <RES> the response bean
 * @param <E> the endpoint the request goes to
 */
public abstract class ACommRest<REQ extends Type_Request_Base, RES extends Type_Response_Base, E extends AEndpointRest> {

	private static final String PARAM_FORMAT = "f";
	private static final String PARAM_TOKEN = "token";

	private final IContext context;
	private final E endpoint;
	private final IToken token;
	private final REQ request;
	private final Class<RES> responseClass;
	private final String operation;
	private final Map<String, String> params = new LinkedHashMap<>();
	private final List<IMultiPartContent> multiPartContent = new ArrayList<>();
	private EHTTPMethod method;
	private String format = "json";
	private RES responseREST;

	/**
	 * @param operation the path of the operation below the endpoint's resource, null for the
	 *        resource itself
	 */
	protected ACommRest(IContext context, E endpoint, IToken token, REQ request, Class<RES> responseClass, String operation) {
		this.context = context;
		this.endpoint = endpoint;
		this.token = token;
		this.request = request;
		this.responseClass = responseClass;
		this.operation = operation;
		// a request bean may be large (geometries): it is posted; a plain resource is read by GET
		this.method = request != null ? EHTTPMethod.POST : EHTTPMethod.GET;
	}

	/** An endpoint that is the given URL itself. */
	protected static AEndpointRest forUrl(final String url) {
		return new AEndpointRest(url) {
			@Override
			public String getServiceURL() {
				return trimmedBaseUrl();
			}
		};
	}

	public IContext getContext() {
		return context;
	}

	public E getEndpoint() {
		return endpoint;
	}

	public IToken getToken() {
		return token;
	}

	public REQ getRequest() {
		return request;
	}

	/** The URL of the operation. */
	public String getEndpointURL() {
		return endpoint.getOperationURL(operation);
	}

	public EHTTPMethod getEMethod() {
		return method;
	}

	protected void setEMethod(EHTTPMethod method) {
		this.method = method;
	}

	/** Sets the answer's format (the f parameter); json by default. */
	protected void setFormat(String format) {
		this.format = format;
	}

	/** Adds a parameter; a null value is left out. Objects and arrays are sent as JSON. */
	protected void addParameter(String name, Object value) {
		if (value == null) {
			params.remove(name);
			return;
		}
		params.put(name, toText(value));
	}

	/** Adds a part of a multipart (file upload) request. */
	protected void addMultiPartContent(IMultiPartContent content) {
		multiPartContent.add(content);
	}

	private String toText(Object value) {
		if (value instanceof Type_Mixed_Value_Complex && ((Type_Mixed_Value_Complex) value).getComplex() != value
				&& (((Type_Mixed_Value_Complex) value).getSimple() != null || ((Type_Mixed_Value_Complex) value).getComplex() != null)) {
			// a GP parameter's value is sent as the value itself: its complex value, else its simple value (a value
			// that is its own complex value, as a data file's item, is written as the bean it is)
			final Type_Mixed_Value_Complex mixed = (Type_Mixed_Value_Complex) value;
			return mixed.getComplex() != null ? toText(mixed.getComplex()) : String.valueOf(mixed.getSimple());
		}
		if (value instanceof AJaxbBean) {
			return unbind(value).toString();
		}
		if (value instanceof List) {
			final JSONArray array = new JSONArray();
			for (Object item : (List<?>) value) {
				array.put(item instanceof AJaxbBean ? unbind(item) : item);
			}
			return array.toString();
		}
		return String.valueOf(value);
	}

	private JSONObject unbind(Object bean) {
		try {
			return AJaxbBean.unbindJO(context, bean);
		} catch (Exception e) {
			throw new IllegalStateException("Cannot write " + bean.getClass().getSimpleName() + " as JSON", e);
		}
	}

	/**
	 * The parameters: f, the properties of the request bean, the request's own parameters and
	 * the token.
	 */
	public Map<String, String> getRequestParams() {
		final Map<String, String> result = new LinkedHashMap<>();
		result.put(PARAM_FORMAT, format);
		if (request != null) {
			final JSONObject jo;
			try {
				jo = AJaxbBean.unbindJO(context, request);
			} catch (Exception e) {
				throw new IllegalStateException("Cannot write the request " + request.getClass().getSimpleName(), e);
			}
			for (Iterator<String> it = jo.keys(); it.hasNext();) {
				final String key = it.next();
				final Object value = jo.opt(key);
				if (value != null && value != JSONObject.NULL) {
					result.put(key, value.toString());
				}
			}
		}
		result.putAll(params);
		if (token != null && token.getToken() != null) {
			result.put(PARAM_TOKEN, token.getToken());
		}
		return result;
	}

	/** The headers: the referer the token was issued for. */
	public Map<IHttpHeader, String> getRequestHeaders() {
		final Map<IHttpHeader, String> headers = new LinkedHashMap<>();
		if (token != null && token.getReferer() != null) {
			headers.put(EHttpRequestHeader.REFERER_U, token.getReferer());
		}
		return headers;
	}

	public boolean isMultipartRequest() {
		return !multiPartContent.isEmpty();
	}

	public List<IMultiPartContent> getMultiPartContent() {
		return Collections.unmodifiableList(multiPartContent);
	}

	/**
	 * Binds the JSON answer to the response bean; an error answer ({"error": ...}) gives a bean
	 * whose error is set.
	 */
	public void handleResponse(IContext responseContext, byte[] response) {
		final JSONObject jo = new JSONObject(new String(response, StandardCharsets.UTF_8));
		try {
			responseREST = responseClass.cast(AJaxbBean.bindJO(responseContext, new BindEventHandler(), responseClass, jo));
		} catch (RuntimeException e) {
			throw e;
		} catch (Exception e) {
			throw new IllegalStateException("Cannot read the answer of " + getEndpointURL() + " as "
					+ responseClass.getSimpleName(), e);
		}
	}

	/** The response bean, null before the answer was handled. */
	public RES getResponseREST() {
		return responseREST;
	}

	@Override
	public String toString() {
		return getClass().getSimpleName() + "[" + getEndpointURL() + "]";
	}

	/**
	 * A part of a multipart request.
	 */
	public interface IMultiPartContent {

		/** The name of the form field. */
		String getName();
	}

	/**
	 * A file sent in a multipart request.
	 */
	public static class MultiPartFileContent implements IMultiPartContent {

		private final String name;
		private final String fileName;
		private final String contentType;
		private final byte[] content;

		public MultiPartFileContent(String name, String fileName, String contentType, byte[] content) {
			this.name = name;
			this.fileName = fileName;
			this.contentType = contentType;
			this.content = content;
		}

		@Override
		public String getName() {
			return name;
		}

		public String getFileName() {
			return fileName;
		}

		public String getContentType() {
			return contentType;
		}

		public byte[] getContent() {
			return content;
		}
	}

	/**
	 * A binary file (sent with binary transfer encoding).
	 */
	public static class MultiPartBinaryFileContent extends MultiPartFileContent {

		public MultiPartBinaryFileContent(String name, String fileName, String contentType, byte[] content) {
			super(name, fileName, contentType, content);
		}
	}

	/**
	 * A text file (sent as UTF-8).
	 */
	public static class MultiPartTextFileContent extends MultiPartFileContent {

		public MultiPartTextFileContent(String name, String fileName, String contentType, String text) {
			super(name, fileName, contentType, text.getBytes(StandardCharsets.UTF_8));
		}
	}
}
