<%@ include file="/WEB-INF/jspf/page.jspf" %>
<% String title = "Coordinate search"; %>
<%@ include file="/WEB-INF/jspf/gui5_bean.jspf" %>
