<%@ include file="/WEB-INF/jspf/page.jspf" %>
<% String title = "Geoprocessing"; %>
<%@ include file="/WEB-INF/jspf/gui5_bean.jspf" %>
