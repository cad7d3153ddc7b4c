<%@ include file="/WEB-INF/jspf/page.jspf" %>
<% String title = "Tool"; %>
<%@ include file="/WEB-INF/jspf/gui5_bean.jspf" %>
