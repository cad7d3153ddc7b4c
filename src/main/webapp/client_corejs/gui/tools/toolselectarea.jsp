<%@ include file="/WEB-INF/jspf/page.jspf" %>
<% String title = "Select by area"; %>
<%@ include file="/WEB-INF/jspf/gui5_bean.jspf" %>
