<%@ include file="/WEB-INF/jspf/page.jspf" %>
<% String title = "Markup"; %>
<%@ include file="/WEB-INF/jspf/gui5_bean.jspf" %>
