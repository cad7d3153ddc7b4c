<%@ include file="/WEB-INF/jspf/page.jspf" %>
<%-- Every initialized project, to open through synserver. --%>
<html><head><title>Projects</title></head><body>
<h1>Projects</h1>
<ul>
<% for (Map.Entry<?, ?> entry : ((Map<?, ?>) JspUtilProject.getProjectNames(request)).entrySet()) { %>
	<li><a href="../<%= h(JspUtil.getStartURL(request, String.valueOf(entry.getKey()))) %>"><%= h(entry.getValue()) %></a></li>
<% } %>
</ul>
</body></html>
