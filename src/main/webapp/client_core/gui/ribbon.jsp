<%@ include file="/WEB-INF/jspf/page.jspf" %>
<% String title = "Ribbon"; %>
<%@ include file="/WEB-INF/jspf/gui5_bean.jspf" %>
