<%@ include file="/WEB-INF/jspf/page.jspf" %>
<% String title = "Raster info"; %>
<%@ include file="/WEB-INF/jspf/gui5_bean.jspf" %>
