<%@ include file="/WEB-INF/jspf/page.jspf" %>
<html><head><title>Project groups</title></head><body>
<h1>Project groups</h1>
<%@ include file="/WEB-INF/jspf/error.jspf" %>
<ul>
<% for (JspProjectGroupTile group : JspUtilProject.getProjectGroups(request)) {
	if (group.getId() != null) { %>
	<li><a href="synserver?group_id=<%= h(java.net.URLEncoder.encode(group.getId(), "UTF-8")) %>"><%= h(group.getName()) %></a></li>
<% } } %>
</ul>
</body></html>
