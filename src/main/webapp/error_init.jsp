<%@ include file="/WEB-INF/jspf/page.jspf" %>
<%-- The start's error (e.g. the licence's) or the error a request ended in. --%>
<html><head><title>Error</title></head><body>
<h1>Error</h1>
<%@ include file="/WEB-INF/jspf/error.jspf" %>
<% String initError = JspUtilEx.getApplicationInitError();
	if (!initError.isEmpty()) { %><p class="init-error"><%= h(org.apache.commons.text.StringEscapeUtils.unescapeEcmaScript(initError)) %></p><% } %>
<p><a href="synserver">Start again</a></p>
</body></html>
