<%@ include file="/WEB-INF/jspf/page.jspf" %>
<% String title = "Magnifier"; %>
<%@ include file="/WEB-INF/jspf/gui5_bean.jspf" %>
