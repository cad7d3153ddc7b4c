<%@ include file="/WEB-INF/jspf/page.jspf" %>
<% String title = "Add ArcGIS REST services"; %>
<%@ include file="/WEB-INF/jspf/gui5_bean.jspf" %>
