<%@ include file="/WEB-INF/jspf/page.jspf" %>
<%-- The map widget's test page: the projects of the session's test container, the external call ids of the chosen one. --%>
<% String project = JspUtil.getParameter(request, "project"); %>
<html><head><title>Map widget</title></head><body>
<h1>Map widget</h1>
<ul>
<% for (Map.Entry<?, ?> entry : ((Map<?, ?>) JspUtilProject.getProjectNames(request)).entrySet()) { %>
	<li><a href="testcontainer.jsp?synergis_session=<%= h(JspUtil.getParameter(request, "synergis_session")) %>&amp;project=<%= h(entry.getKey()) %>"><%= h(entry.getValue()) %></a></li>
<% } %>
</ul>
<pre><%= h(JspUtilProject.getExtCallInfosForMapWidgetTestContainer(request, project)) %></pre>
</body></html>
