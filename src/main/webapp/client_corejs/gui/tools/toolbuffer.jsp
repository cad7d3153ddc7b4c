<%@ include file="/WEB-INF/jspf/page.jspf" %>
<% String title = "Buffer"; %>
<%@ include file="/WEB-INF/jspf/gui5_bean.jspf" %>
