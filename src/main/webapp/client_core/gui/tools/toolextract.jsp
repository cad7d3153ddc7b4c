<%@ include file="/WEB-INF/jspf/page.jspf" %>
<% String title = "Extract"; %>
<%@ include file="/WEB-INF/jspf/gui5_bean.jspf" %>
