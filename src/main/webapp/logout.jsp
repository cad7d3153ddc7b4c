<%@ include file="/WEB-INF/jspf/page.jspf" %>
<% session.invalidate(); %>
<html><head><title>Logout</title></head><body>
<h1>Logged out</h1>
<% Optional<String> portalLogout = JspUtilAuth.getPortalLogoutRedirectUrl();
	if (portalLogout.isPresent()) { %><p><a href="<%= h(portalLogout.get()) %>">Log out of the portal</a></p><% } %>
<p><a href="synserver">Start again</a></p>
</body></html>
