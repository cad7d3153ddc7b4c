<%@ include file="/WEB-INF/jspf/page.jspf" %>
<% String title = "Named beans"; %>
<%@ include file="/WEB-INF/jspf/gui5_bean.jspf" %>
