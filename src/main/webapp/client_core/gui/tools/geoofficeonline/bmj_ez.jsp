<%@ include file="/WEB-INF/jspf/page.jspf" %>
<% String title = "BMJ EZ"; %>
<%@ include file="/WEB-INF/jspf/gui5_bean.jspf" %>
