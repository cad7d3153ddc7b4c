<%@ include file="/WEB-INF/jspf/page.jspf" %>
<% String title = "Error"; %>
<%@ include file="/WEB-INF/jspf/gui5_bean.jspf" %>
