<%@ include file="/WEB-INF/jspf/page.jspf" %>
<html><head><title>Projects</title></head><body>
<%@ include file="/WEB-INF/jspf/landing_page.jspf" %>
</body></html>
