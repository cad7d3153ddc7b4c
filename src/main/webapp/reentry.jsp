<%@ include file="/WEB-INF/jspf/page.jspf" %>
<%@ page import="com.tormerel.core.controller.reentry.IReentryMode" %>
<%-- Back from the outside login: the first request again, its parameters to its controller by its method. --%>
<% IReentryMode mode = (IReentryMode) request.getAttribute("inbound_mode"); %>
<html><head><title>Login</title></head><body onload="document.forms[0].submit()">
<form method="<%= h(request.getAttribute("inbound_method")) %>" action="<%= h(request.getAttribute("inbound_controller")) %>"<% if (mode != null && mode.getTarget().isPresent()) { %> target="<%= h(mode.getTarget().get()) %>"<% } %>>
<% for (HttpParam param : (Set<HttpParam>) request.getAttribute("inbound_params")) { %>
<input type="hidden" name="<%= h(param.getName()) %>" value="<%= h(param.getValue()) %>">
<% } %>
<p><button type="submit">Continue</button></p>
</form>
</body></html>
