<%@ include file="/WEB-INF/jspf/page.jspf" %>
<% String title = "Map overlay"; %>
<%@ include file="/WEB-INF/jspf/gui5_bean.jspf" %>
