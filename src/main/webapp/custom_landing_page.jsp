<%@ include file="/WEB-INF/jspf/page.jspf" %>
<%-- The landing page asked for by custom_lp=true without a project. --%>
<html><head><title>Start</title></head><body>
<%@ include file="/WEB-INF/jspf/landing_page.jspf" %>
</body></html>
