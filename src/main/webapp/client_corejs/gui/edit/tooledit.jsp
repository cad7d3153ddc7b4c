<%@ include file="/WEB-INF/jspf/page.jspf" %>
<% String title = "Edit"; %>
<%@ include file="/WEB-INF/jspf/gui5_bean.jspf" %>
