<%@ include file="/WEB-INF/jspf/page.jspf" %>
<% String title = "Meeting point"; %>
<%@ include file="/WEB-INF/jspf/gui5_bean.jspf" %>
