<%@ include file="/WEB-INF/jspf/page.jspf" %>
<% String[] ownFields = { "accept_terms_of_use" }; %>
<html><head><title>Terms of use</title></head><body>
<h1>Terms of use</h1>
<%@ include file="/WEB-INF/jspf/error.jspf" %>
<p><a href="<%= h(JspUtilAuth.getTermsOfUseUrl()) %>">Read the terms of use</a></p>
<form method="post" action="synserver">
<%@ include file="/WEB-INF/jspf/hidden_params.jspf" %>
<p><button type="submit" name="accept_terms_of_use" value="true">Accept</button></p>
</form>
</body></html>
