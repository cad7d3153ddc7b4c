<%@ include file="/WEB-INF/jspf/page.jspf" %>
<% String title = "Spatial analysis"; %>
<%@ include file="/WEB-INF/jspf/gui5_bean.jspf" %>
