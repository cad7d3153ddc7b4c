<%@ include file="/WEB-INF/jspf/page.jspf" %>
<%-- The REST services of the session's project (rest/services/util), asked from this page without an OAuth token. --%>
<html><head><title>Endpoints</title></head><body>
<h1>Endpoints</h1>
<p><a href="../rest/services/util/<%= h(java.net.URLEncoder.encode(JspUtil.getProjectId(request), "UTF-8")) %>?synergis_session=<%= h(JspUtil.getParameter(request, "synergis_session")) %>">The project's services</a></p>
</body></html>
