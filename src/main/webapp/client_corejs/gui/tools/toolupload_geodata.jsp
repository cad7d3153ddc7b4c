<%@ include file="/WEB-INF/jspf/page.jspf" %>
<% String title = "Upload geodata"; %>
<%@ include file="/WEB-INF/jspf/gui5_bean.jspf" %>
