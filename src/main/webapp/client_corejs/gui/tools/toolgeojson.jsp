<%@ include file="/WEB-INF/jspf/page.jspf" %>
<% String title = "Graphics exchange"; %>
<%@ include file="/WEB-INF/jspf/gui5_bean.jspf" %>
