<%@ include file="/WEB-INF/jspf/page.jspf" %>
<%@ page import="at.co.synergis.usermgmt.itf.IUserGroup" %>
<% String[] ownFields = { "usergroup" }; %>
<html><head><title>User group</title></head><body>
<h1>User group</h1>
<%@ include file="/WEB-INF/jspf/error.jspf" %>
<form method="post" action="synserver">
<%@ include file="/WEB-INF/jspf/hidden_params.jspf" %>
<% for (IUserGroup group : JspUtilAuth.getUserGroups(request)) { %>
<p><button type="submit" name="usergroup" value="<%= h(group.getName()) %>"><%= h(group.getName()) %></button></p>
<% } %>
</form>
</body></html>
