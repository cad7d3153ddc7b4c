<%@ include file="/WEB-INF/jspf/page.jspf" %>
<% String[] ownFields = {}; %>
<html><head><title>Login</title></head><body>
<h1>Login</h1>
<%@ include file="/WEB-INF/jspf/error.jspf" %>
<form method="post" action="synserver">
<p><label>User <input type="text" name="user" value="<%= h(JspUtil.getParameter(request, "user")) %>"></label></p>
<p><label>Password <input type="password" name="password"></label></p>
<%@ include file="/WEB-INF/jspf/hidden_params.jspf" %>
<p><button type="submit">Log in</button></p>
</form>
</body></html>
