/*
 * Lets a request stand in for PVP authentication headers. When six given request parameters, or a
 * full set of configured defaults, are present, the request passed down the chain is wrapped so
 * that the configured header names return those values. init settles the six header names, falling
 * back to AUTHENTICATION_PVP_Config or fixed names, and reads the defaults; doFilter picks the
 * source of values; wrapRequest builds the wrapper. The wrapper also hides the PVP parameters from
 * the parameter names and exposes the header names and the default roles as request attributes.
 */
package com.tormerel.core.controller.filter;

import com.tormerel.core.config.appli.AUTHENTICATION_PVP_Config;
import com.tormerel.core.util.http.servlet.IHttpRequestWrapper;
import com.tormerel.core.util.http.servlet.ResponseWrapper2;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.Iterator;
import java.util.List;

import javax.servlet.FilterChain;
import javax.servlet.FilterConfig;
import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletRequestWrapper;
import javax.servlet.http.HttpServletResponse;

import org.apache.commons.lang3.ArrayUtils;
import org.apache.commons.lang3.StringUtils;

/**
 * This filter can be used by developers to test PVP environments.
 * 
 * It expects all of the following request parameters:
 * 
 * <ul>
 * 
 * <li>paramUser</li>
 * <li>paramRoles</li>
 * <li>paramUserAssoc</li>
 * <li>paramPwdAssoc</li>
 * <li>paramPortalSession1</li>
 * <li>paramPortalSession2</li>
 * </ul>
 * 
 */
public class PvpProtocolTestFilter extends AFilter {

	/**
	 * Names of the headers the wrapper answers for, set once in init.
	 */
	private String headerUser;
	private String headerRoles;
	private String headerUserAssoc;
	private String headerPwdAssoc;
	private String headerPortalSession1;
	private String headerPortalSession2;
	/**
	 * Fallback values used when the request lacks any of the six parameters.
	 */
	private String defaultUser;
	/**
	 * Split from a "|"-separated init parameter; empty when none is configured.
	 */
	private String[] defaultRoles;
	private String defaultUserAssoc;
	private String defaultPwdAssoc;
	private String defaultPortalSession1;
	private String defaultPortalSession2;

	/**
	 * Attribute names under which the wrapper exposes the configured header names; ALL_ROLES
	 * exposes the default roles array.
	 */
	public static final String HEADER_NAME_USER = "headerUser";
	public static final String HEADER_NAME_ROLES = "headerRoles";
	public static final String HEADER_NAME_USER_ASSOC = "headerUserAssoc";
	public static final String HEADER_NAME_PASSW_ASSOC = "headerPwdAssoc";
	public static final String HEADER_NAME_PORTAL_SESSION1 = "headerPortalSession1";
	public static final String HEADER_NAME_PORTAL_SESSION2 = "headerPortalSession2";
	public static final String ALL_ROLES = "allRoles";

    /**
     * Request parameter names. All of them except paramTarget must be non-blank for request values
     * to be used.
     */
    public static final String PARAM_NAME_USER = "paramUser";
    public static final String PARAM_NAME_ROLES = "paramRoles";
    public static final String PARAM_NAME_TARGET = "paramTarget";
    public static final String PARAM_NAME_USER_ASSOC = "paramUserAssoc";
    public static final String PARAM_NAME_PASSW_ASSOC = "paramPwdAssoc";
    public static final String PARAM_NAME_PORTAL_SESSION1 = "paramPortalSession1";
    public static final String PARAM_NAME_PORTAL_SESSION2 = "paramPortalSession2";

    @Override
	public void init(FilterConfig config) throws ServletException {

		headerUser = config.getInitParameter("header_user");
		headerRoles = config.getInitParameter("header_roles");
		headerUserAssoc = config.getInitParameter("header_user_assoc");
		headerPwdAssoc = config.getInitParameter("header_pwd_assoc");
		headerPortalSession1 = config.getInitParameter("header_portal_session1");
		headerPortalSession2 = config.getInitParameter("header_portal_session2");

		// set default header names if there are no configurations provided
		if (StringUtils.isBlank(headerUser)) {
			// Each fallback builds a fresh AUTHENTICATION_PVP_Config and takes the matching
			// attribute name from it.
			headerUser = new AUTHENTICATION_PVP_Config().getUserid_Attr();
		}

		if (StringUtils.isBlank(headerRoles)) {
			headerRoles = new AUTHENTICATION_PVP_Config().getRoles_Attr();
		}

		if (StringUtils.isBlank(headerUserAssoc)) {
			headerUserAssoc = new AUTHENTICATION_PVP_Config().getUserid_Associated_Attr();
		}

		if (StringUtils.isBlank(headerPwdAssoc)) {
			headerPwdAssoc = new AUTHENTICATION_PVP_Config().getUserpwd_Associated_Attr();
		}

		if (StringUtils.isBlank(headerPortalSession1)) {
			// These two headers fall back to fixed names rather than configured ones.
			headerPortalSession1 = "persistent-id";
		}

		if (StringUtils.isBlank(headerPortalSession2)) {
			headerPortalSession2 = "shib-authentication-instant";
		}
		
		defaultUser = config.getInitParameter("default_user");
		String rolesConfig = config.getInitParameter("default_roles");
		
		if (StringUtils.isNotBlank(rolesConfig)) {
			// split takes a regex, so the pipe is escaped. For example, "admin|user" yields
			// ["admin", "user"].
			defaultRoles = rolesConfig.split("\\|");
		} else {
			defaultRoles = new String[] {};
		}
		defaultUser = config.getInitParameter("default_user");
		defaultUserAssoc = config.getInitParameter("default_user_assoc");
		defaultPwdAssoc = config.getInitParameter("default_pwd_assoc");
		defaultPortalSession1 = config.getInitParameter("default_portal_session1");
		defaultPortalSession2 = config.getInitParameter("default_portal_session2");

	}

	@Override
	void doFilter(IHttpRequestWrapper wrapper, ResponseWrapper2 response, FilterChain chain) throws IOException, ServletException {

		HttpServletRequest request = wrapper.getServletRequest();
		HttpServletResponse servletResponse = response.getServletResponse();

		String paramUser = request.getParameter(PARAM_NAME_USER);
		String paramRoles = request.getParameter(PARAM_NAME_ROLES);
		String paramUserAssoc = request.getParameter(PARAM_NAME_USER_ASSOC);
		String paramPwdAssoc = request.getParameter(PARAM_NAME_PASSW_ASSOC);
		String paramPortalSession1 = request.getParameter(PARAM_NAME_PORTAL_SESSION1);
		String paramPortalSession2 = request.getParameter(PARAM_NAME_PORTAL_SESSION2);

		// Request parameters win over defaults only when all six are non-blank; a single blank one
		// sends the request on to the default check.
		if (StringUtils.isNotBlank(paramUser) &&
				StringUtils.isNotBlank(paramRoles) &&
				StringUtils.isNotBlank(paramUserAssoc) &&
				StringUtils.isNotBlank(paramPwdAssoc) &&
				StringUtils.isNotBlank(paramPortalSession1) &&
				StringUtils.isNotBlank(paramPortalSession2)) {
			// The roles header gets the raw paramRoles value, while the allRoles attribute still
			// holds the configured defaults.
			request = wrapRequest(
					request,
					this.headerUser,
					this.headerRoles,
					this.headerUserAssoc,
					this.headerPwdAssoc,
					this.headerPortalSession1,
					this.headerPortalSession2,
					paramUser,
					paramRoles,
					paramUserAssoc,
					paramPwdAssoc,
					paramPortalSession1,
					paramPortalSession2,
					this.defaultRoles);
		} else if (StringUtils.isNotBlank(defaultUser) &&
				ArrayUtils.isNotEmpty(defaultRoles) &&
				StringUtils.isNotBlank(defaultUserAssoc) &&
				StringUtils.isNotBlank(defaultPwdAssoc) &&
				StringUtils.isNotBlank(defaultPortalSession1) &&
				StringUtils.isNotBlank(defaultPortalSession2)) {
			// Only the first default role becomes the roles header value. For example, with
			// "admin|user" the header is "admin" and allRoles holds both.
			request = wrapRequest(
					request,
					this.headerUser,
					this.headerRoles,
					this.headerUserAssoc,
					this.headerPwdAssoc,
					this.headerPortalSession1,
					this.headerPortalSession2,
					defaultUser,
					defaultRoles[0],
					defaultUserAssoc,
					defaultPwdAssoc,
					defaultPortalSession1,
					defaultPortalSession2,
					this.defaultRoles);
		}
		// Without a complete set of either kind of values, the original request continues
		// unwrapped.
		chain.doFilter(request, servletResponse);
	}

	/**
	 * The returned wrapper closes over the names and values passed in, so each request gets its
	 * own wrapper holding that request's values.
	 */
	private static HttpServletRequestWrapper wrapRequest(
			HttpServletRequest request,
			String headerUserName,
			String headerRolesName,
			String headerUserAssocName,
			String headerPwdAssocName,
			String headerPortalSession1Name,
			String headerPortalSession2Name,
			String user,
			String roles,
			String userAssoc,
			String pwdAssoc,
			String portalSession1,
			String portalSession2,
			String[] allRoles) {

		HttpServletRequestWrapper wrapper = new HttpServletRequestWrapper(request) {

			@Override
			public Enumeration<String> getParameterNames() {

				// Remove the PVP parameters from the parameter names

				Enumeration<String> enumeration = super.getParameterNames();

				final List<String> list = new ArrayList<>();

				while (enumeration.hasMoreElements()) {

					final String parameterName = enumeration.nextElement();

					// Names are dropped case-insensitively, so "PARAMUSER" is hidden too. Only the
					// name list is filtered; getParameter still returns the values.
					if (parameterName.equalsIgnoreCase(PARAM_NAME_USER))
						continue;
					if (parameterName.equalsIgnoreCase(PARAM_NAME_ROLES))
						continue;
					if (parameterName.equalsIgnoreCase(PARAM_NAME_TARGET))
						continue;
					if (parameterName.equalsIgnoreCase(PARAM_NAME_USER_ASSOC))
						continue;
					if (parameterName.equalsIgnoreCase(PARAM_NAME_PASSW_ASSOC))
						continue;
					if (parameterName.equalsIgnoreCase(PARAM_NAME_PORTAL_SESSION1))
						continue;
					if (parameterName.equalsIgnoreCase(PARAM_NAME_PORTAL_SESSION2))
						continue;

					list.add(parameterName);
				}
				final Iterator<String> iterator = list.iterator();

				// Adapts the filtered list's iterator to the Enumeration the servlet API expects.
				return new Enumeration<String>() {

					@Override
					public boolean hasMoreElements() {
						return iterator.hasNext();
					}

					@Override
					public String nextElement() {
						return iterator.next();
					}
				};
			}

			@Override
			public String getHeader(String name) {

				// Header names are compared case-insensitively and checked in this order, so if
				// two configured names are equal the earlier one wins. Names that match none fall
				// through to the real request headers.
				if (name.equalsIgnoreCase(headerUserName)) {
					return user;
				} else if (name.equalsIgnoreCase(headerRolesName)) {
					return roles;
				} else if (name.equalsIgnoreCase(headerUserAssocName)) {
					return userAssoc;
				} else if (name.equalsIgnoreCase(headerPwdAssocName)) {
					return pwdAssoc;
				} else if (name.equalsIgnoreCase(headerPortalSession1Name)) {
					return portalSession1;
				} else if (name.equalsIgnoreCase(headerPortalSession2Name)) {
					return portalSession2;
				}

				return super.getHeader(name);
			}

			@Override
			public Object getAttribute(String name) {

				// Lets downstream code read which header names carry the PVP values, and read the
				// full default roles array.
				if (name.equalsIgnoreCase(HEADER_NAME_USER)) {
					return headerUserName;
				} else if (name.equalsIgnoreCase(HEADER_NAME_ROLES)) {
					return headerRolesName;
				} else if (name.equalsIgnoreCase(HEADER_NAME_USER_ASSOC)) {
					return headerUserAssocName;
				} else if (name.equalsIgnoreCase(HEADER_NAME_PASSW_ASSOC )) {
					return headerPwdAssocName;
				} else if (name.equalsIgnoreCase(HEADER_NAME_PORTAL_SESSION1)) {
					return headerPortalSession1Name;
				} else if (name.equalsIgnoreCase(HEADER_NAME_PORTAL_SESSION2)) {
					return headerPortalSession2Name;
				} else if (name.equalsIgnoreCase(ALL_ROLES)) {
					return allRoles;
				}

				return super.getAttribute(name);
			}
		};

		return wrapper;
	}

}
