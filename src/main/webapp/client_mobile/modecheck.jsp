<%@ include file="/WEB-INF/jspf/page.jspf" %>
<%-- Before the mobile client: open the project in it (clientmode) or in the desktop client. --%>
<% String params = JspUtil.getMobileClientExtcallRequestParams(request); %>
<html><head><title><%= h(JspUtil.getProjectId(request)) %></title></head><body>
<h1><%= h(JspUtil.getProjectId(request)) %></h1>
<ul>
	<li><a href="../synserver?<%= h(params) %>&amp;clientmode=mobile">Mobile client</a></li>
	<li><a href="../synserver?<%= h(params) %>&amp;gui=<%= h(JspUtilGui.getDefaultDesktopClient(request)) %>">Desktop client</a></li>
</ul>
</body></html>
