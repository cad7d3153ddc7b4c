<%@ include file="/WEB-INF/jspf/page.jspf" %>
<% String title = "Routing"; %>
<%@ include file="/WEB-INF/jspf/gui5_bean.jspf" %>
