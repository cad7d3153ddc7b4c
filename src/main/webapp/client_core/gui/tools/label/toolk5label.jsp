<%@ include file="/WEB-INF/jspf/page.jspf" %>
<% String title = "K5 label"; %>
<%@ include file="/WEB-INF/jspf/gui5_bean.jspf" %>
