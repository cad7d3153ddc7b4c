<%@ include file="/WEB-INF/jspf/page.jspf" %>
<% String title = "BMJ GST"; %>
<%@ include file="/WEB-INF/jspf/gui5_bean.jspf" %>
