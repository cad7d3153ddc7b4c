package com.tormerel.core.controller;

import java.io.ByteArrayOutputStream;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.lang.reflect.Proxy;
import java.nio.charset.StandardCharsets;
import java.security.Principal;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.stream.Collectors;

import javax.servlet.Filter;
import javax.servlet.RequestDispatcher;
import javax.servlet.ServletException;
import javax.servlet.ServletOutputStream;
import javax.servlet.WriteListener;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;

import org.springframework.web.servlet.ModelAndView;
import org.springframework.web.servlet.mvc.Controller;

/**
 * Test support: a browser's requests as the servlet container hands them to the program: a POST of the parameters to
 * a servlet path of the web application (/mapserver-web on localhost) with this browser's headers and container user,
 * a response that keeps what is written, and the HTTP session, kept between the requests as a browser keeps it.
 */
public class TestBrowser {

	/** What a request answered: the view (null if the answer was written), the written body, the forward. */
	public static final class Answer {
		public final ModelAndView view;
		public final String body;
		public final String forward;
		public final Map<String, Object> attributes;

		Answer(ModelAndView view, String body, String forward, Map<String, Object> attributes) {
			this.view = view;
			this.body = body;
			this.forward = forward;
			this.attributes = attributes;
		}

		/** The name of the view (a redirect's target page), or null. */
		public String viewName() {
			return view == null ? null : view.getViewName();
		}

		@Override
		public String toString() {
			return view + " " + forward + " " + body;
		}
	}

	private static int sessions;

	private HttpSession session;
	// what a servlet container or a portal in front adds to this browser's requests
	protected final Map<String, String> headers = new HashMap<>();
	protected String authType;
	protected String remoteUser;
	protected Set<String> containerRoles = Collections.emptySet();

	/**
	 * A request to the servlet path handed to the handler, behind the filter (null: none) as web.xml puts one in front;
	 * a view in the answer is rendered as the dispatcher servlet renders it. Without a filter the handler's exception is
	 * thrown as it is, with one as the filter passes it on (a {@code ServletException} around it).
	 */
	public Answer send(String path, Map<String, String> parameters, Filter filter, Controller handler) throws Exception {
		Map<String, Object> attributes = new HashMap<>();
		String[] forward = new String[1];
		StringWriter body = new StringWriter();
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		HttpServletRequest request = (HttpServletRequest) Proxy.newProxyInstance(HttpServletRequest.class.getClassLoader(),
				new Class<?>[] { HttpServletRequest.class }, (proxy, method, args) -> {
					switch (method.getName()) {
						case "getParameter":
							return parameters.get(args[0]);
						case "getParameterValues":
							return parameters.containsKey(args[0]) ? new String[] { parameters.get(args[0]) } : null;
						case "getParameterNames":
							return Collections.enumeration(parameters.keySet());
						case "getParameterMap":
							return parameters.entrySet().stream().collect(Collectors.toMap(Map.Entry::getKey, e -> new String[] { e.getValue() }));
						case "getQueryString":
							return parameters.entrySet().stream().map(e -> e.getKey() + "=" + e.getValue()).collect(Collectors.joining("&"));
						case "getMethod":
							return "POST";
						case "getCharacterEncoding":
							return "UTF-8";
						case "getServletPath":
							return path;
						case "getContextPath":
							return "/mapserver-web";
						case "getRequestURI":
							return "/mapserver-web" + path;
						case "getRequestURL":
							return new StringBuffer("http://localhost/mapserver-web" + path);
						case "getScheme":
							return "http";
						case "getServerName":
							return "localhost";
						case "getServerPort":
							return 80;
						case "getRemoteAddr":
							return "127.0.0.1";
						case "getLocales":
							return Collections.enumeration(Collections.singletonList(Locale.ENGLISH));
						case "getLocale":
							return Locale.ENGLISH;
						case "getHeader":
							return headers.get(((String) args[0]).toLowerCase(Locale.ENGLISH));
						case "getHeaderNames":
							return Collections.enumeration(headers.keySet());
						case "getHeaders":
							String header = headers.get(((String) args[0]).toLowerCase(Locale.ENGLISH));
							return header == null ? Collections.emptyEnumeration() : Collections.enumeration(List.of(header));
						case "getAuthType":
							return authType;
						case "getRemoteUser":
							return remoteUser;
						case "getUserPrincipal":
							return remoteUser == null ? null : (Principal) () -> remoteUser;
						case "isUserInRole":
							return containerRoles.contains(args[0]);
						case "getSession":
							return session(args == null || (Boolean) args[0]);
						case "getRequestedSessionId":
							return session == null ? null : session.getId();
						case "getRequestDispatcher":
							return Proxy.newProxyInstance(RequestDispatcher.class.getClassLoader(), new Class<?>[] { RequestDispatcher.class },
									(p, m, a) -> {
										forward[0] = (String) args[0];
										return null;
									});
						case "isSecure":
							return false;
						default:
							return attribute(attributes, method.getName(), args);
					}
				});
		HttpServletResponse response = (HttpServletResponse) Proxy.newProxyInstance(HttpServletResponse.class.getClassLoader(),
				new Class<?>[] { HttpServletResponse.class }, (proxy, method, args) -> {
					switch (method.getName()) {
						case "getWriter":
							return new PrintWriter(body);
						case "getOutputStream":
							return new ServletOutputStream() {
								@Override
								public void write(int b) {
									bytes.write(b);
								}

								@Override
								public boolean isReady() {
									return true;
								}

								@Override
								public void setWriteListener(WriteListener listener) {
								}
							};
						case "encodeRedirectURL":
						case "encodeURL":
							return args[0];
						default:
							return null;
					}
				});
		ModelAndView[] view = new ModelAndView[1];
		if (filter == null) {
			view[0] = handle(handler, request, response);
		} else {
			filter.doFilter(request, response, (req, res) -> {
				try {
					view[0] = handle(handler, request, response);
				} catch (Exception e) {
					throw new ServletException(e);
				}
			});
		}
		return new Answer(view[0], body + bytes.toString(StandardCharsets.UTF_8), forward[0], attributes);
	}

	private static ModelAndView handle(Controller handler, HttpServletRequest request, HttpServletResponse response) throws Exception {
		ModelAndView view = handler.handleRequest(request, response);
		if (view != null && view.getView() != null) {
			view.getView().render(view.getModel(), request, response);
		}
		return view;
	}

	/** The attribute methods of a request or a session on the attributes; null for any other method. */
	private static Object attribute(Map<String, Object> attributes, String method, Object[] args) {
		switch (method) {
			case "getAttribute":
				return attributes.get(args[0]);
			case "setAttribute":
				return attributes.put((String) args[0], args[1]);
			case "removeAttribute":
				return attributes.remove(args[0]);
			case "getAttributeNames":
				return Collections.enumeration(attributes.keySet());
			default:
				return null;
		}
	}

	private HttpSession session(boolean create) {
		if (session == null && create) {
			Map<String, Object> attributes = new HashMap<>();
			String id = "session" + (++sessions);
			session = (HttpSession) Proxy.newProxyInstance(HttpSession.class.getClassLoader(), new Class<?>[] { HttpSession.class },
					(proxy, method, args) -> {
						switch (method.getName()) {
							case "getId":
								return id;
							case "getMaxInactiveInterval":
								return 1800;
							case "getCreationTime":
							case "getLastAccessedTime":
								return System.currentTimeMillis();
							case "isNew":
								return false;
							case "invalidate":
								session = null;
								return null;
							default:
								return attribute(attributes, method.getName(), args);
						}
					});
		}
		return session;
	}
}
