<%@ include file="/WEB-INF/jspf/page.jspf" %>
<% String title = "Label"; %>
<%@ include file="/WEB-INF/jspf/gui5_bean.jspf" %>
