<%@ include file="/WEB-INF/jspf/page.jspf" %>
<% String title = "Network trace (GEONIS)"; %>
<%@ include file="/WEB-INF/jspf/gui5_bean.jspf" %>
