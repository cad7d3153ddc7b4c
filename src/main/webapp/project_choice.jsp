<%@ include file="/WEB-INF/jspf/page.jspf" %>
<html><head><title>Projects</title></head><body>
<h1>Projects</h1>
<%@ include file="/WEB-INF/jspf/error.jspf" %>
<%@ include file="/WEB-INF/jspf/project_tiles.jspf" %>
</body></html>
