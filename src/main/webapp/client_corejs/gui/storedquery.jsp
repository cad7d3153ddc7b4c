<%@ include file="/WEB-INF/jspf/page.jspf" %>
<% String title = "Stored query"; %>
<%@ include file="/WEB-INF/jspf/gui5_bean.jspf" %>
