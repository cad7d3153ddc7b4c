<%@ include file="/WEB-INF/jspf/page.jspf" %>
<% String[] ownFields = {}; %>
<html><head><title>Administration</title></head><body>
<h1>Administration login</h1>
<%@ include file="/WEB-INF/jspf/error.jspf" %>
<% if (JspUtilAuth.isAdminPasswordDefault()) { %><p>The administrator's password is still the default one: change it.</p><% } %>
<form method="post" action="<%= h(request.getContextPath()) %>/synadmin">
<p><label>User <input type="text" name="user" value="<%= h(JspUtil.getParameter(request, "user")) %>"></label></p>
<p><label>Password <input type="password" name="password"></label></p>
<%@ include file="/WEB-INF/jspf/hidden_params.jspf" %>
<p><button type="submit">Log in</button></p>
</form>
</body></html>
