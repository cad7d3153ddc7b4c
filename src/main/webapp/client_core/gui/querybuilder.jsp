<%@ include file="/WEB-INF/jspf/page.jspf" %>
<% String title = "Query builder"; %>
<%@ include file="/WEB-INF/jspf/gui5_bean.jspf" %>
