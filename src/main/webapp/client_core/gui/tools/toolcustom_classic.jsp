<%@ include file="/WEB-INF/jspf/page.jspf" %>
<% String title = "Custom tool"; %>
<%@ include file="/WEB-INF/jspf/gui5_bean.jspf" %>
