<%@ include file="/WEB-INF/jspf/page.jspf" %>
<% String title = "Identify"; %>
<%@ include file="/WEB-INF/jspf/gui5_bean.jspf" %>
