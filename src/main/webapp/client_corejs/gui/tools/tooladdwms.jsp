<%@ include file="/WEB-INF/jspf/page.jspf" %>
<% String title = "Add WMS services"; %>
<%@ include file="/WEB-INF/jspf/gui5_bean.jspf" %>
