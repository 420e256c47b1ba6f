<%@ include file="/WEB-INF/head.jspf" %>
<% String c = request.getParameter("c"); try { if ("both".equals(c)) { %>
<d:get_first_element id="e1" document="<%= doc %>" element="<%= root %>" path="a" />
<% } else if ("neither".equals(c)) { %>
<d:get_first_element id="e2" path="a" />
<% } else { %>
<d:get_first_element id="e3" document="<%= doc %>" path="root/a/zz" />
<% } } catch (JspTagException e) { out.print(e.getMessage()); } %>
