<%@ include file="/WEB-INF/jspf/page.jspf" %>
<%-- The REST API's documentation (RootResource redirects here). --%>
<html><head><title>REST API</title></head><body>
<h1>REST API</h1>
<p><a href="../../../rest/swagger.json">swagger.json</a></p>
</body></html>
