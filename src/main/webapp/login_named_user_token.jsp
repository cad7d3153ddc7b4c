<%@ include file="/WEB-INF/jspf/page.jspf" %>
<html><head><title>Login</title></head><body>
<h1>Login</h1>
<p>The project needs a login at the portal: <a href="<%= h(JspUtil.getParameter(request, "redirect_url")) %>">continue to the portal's login</a>.</p>
</body></html>
