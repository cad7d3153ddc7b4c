<%@ include file="/WEB-INF/jspf/page.jspf" %>
<html><head><title>Session</title></head><body>
<h1>The session has ended</h1>
<%@ include file="/WEB-INF/jspf/error.jspf" %>
<p><a href="synserver">Start again</a></p>
</body></html>
