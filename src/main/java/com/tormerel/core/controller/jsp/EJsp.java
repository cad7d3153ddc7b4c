package com.tormerel.core.controller.jsp;

import com.tormerel.core.util.http.servlet.IHttpRequestWrapper;
import com.tormerel.core.util.http.servlet.ResponseWrapper2;

public enum EJsp {
	LOGIN_PASSWORD_CHANGE, FLEXJS_GUI, REENTRY, TERMS_OF_USE_ACCEPTANCE, XML_WRAP_SYNADMIN, PROJECT_CHOICE, MOBILE_MODECHECK, XML_WRAP, USER_GROUP_CHOICE, LOGIN_PVP, MOBILE_GUI, LOGIN_NAMED_USER_TOKEN, JS_ENDPOINT_REGISTRY, XML_WRAP_MOBILE, TIBCO_GUI, ERROR_SESSION, CORE_GUI, PROJECT_GROUP_CHOICE, CUSTOM_LANDING_PAGE, PROJECT_CHOICE_MODERN, LOGIN, ERROR_INIT, MAPWIDGET_TESTCONTAINER, COREJS_GUI, LOGOUT, SYNADMIN_LOGIN;

	/* used: final EJsp jsp = EJsp.fromRequest(wrapper); */

	public static EJsp fromRequest(IHttpRequestWrapper iHttpRequestWrapper) {
		throw new UnsupportedOperationException("fromRequest");
	}

	/* used: if (item.getPath().equals(uri)) { */

	public String getPath() {
		throw new UnsupportedOperationException("getPath");
	}

	/* used: jsp.handleRequest(wrapper, response); */

	public void handleRequest(IHttpRequestWrapper iHttpRequestWrapper, ResponseWrapper2 responseWrapper2) {
		throw new UnsupportedOperationException("handleRequest");
	}

	/* used: admin = page.isAdmin(); */

	public Boolean isAdmin() {
		throw new UnsupportedOperationException("isAdmin");
	}

	/* used: loginRequest = EJsp.MOBILE_MODECHECK.isReferring(request) && request.getHeaderValue(HttpHeaderName.SYN_URLMAP) != null; */

	public boolean isReferring(IHttpRequestWrapper iHttpRequestWrapper) {
		throw new UnsupportedOperationException("isReferring");
	}

	/* used: if(this_ != null && this_.requireSession()) */

	public boolean requireSession() {
		throw new UnsupportedOperationException("requireSession");
	}
}
// gen2
