<%@ include file="/WEB-INF/head.jspf" %>
<% String f = File.createTempFile("doc", ".xml", (File)application.getAttribute("javax.servlet.context.tempdir")).getPath(); %>
<% if (request.getParameter("enc") == null) { %>
<d:write_document document="<%= doc %>" filepath="<%= f %>" />
<% } else { %>
<d:write_document document="<%= doc %>" filepath="<%= f %>" encode='<%= request.getParameter("enc") %>' />
<% } %>
<%= f %>
