<%@ include file="/WEB-INF/jspf/page.jspf" %>
<% String title = "Select by circle"; %>
<%@ include file="/WEB-INF/jspf/gui5_bean.jspf" %>
