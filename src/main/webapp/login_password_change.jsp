<%@ include file="/WEB-INF/jspf/page.jspf" %>
<% String[] ownFields = { "password_change", "password_change_repeat" }; %>
<html><head><title>Change the password</title></head><body>
<h1>Change the password</h1>
<%@ include file="/WEB-INF/jspf/error.jspf" %>
<form method="post" action="synserver">
<p><label>User <input type="text" name="user" value="<%= h(JspUtil.getParameter(request, "user")) %>"></label></p>
<p><label>Password <input type="password" name="password"></label></p>
<p><label>New password <input type="password" name="password_change"></label></p>
<p><label>New password again <input type="password" name="password_change_repeat"></label></p>
<%@ include file="/WEB-INF/jspf/hidden_params.jspf" %>
<p><button type="submit">Change</button></p>
</form>
</body></html>
