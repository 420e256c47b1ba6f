<%@ include file="/WEB-INF/head.jspf" %>
<d:get_first_element id="a" element="<%= root %>" path="a" />
<d:get_first_element id="b" element="<%= root %>" path="b" />
<d:make_element id="m" document="<%= doc %>" element_name="m" />
<d:make_element id="z" document="<%= doc %>" element_name="z" />
<d:make_text_node id="t" document="<%= doc %>" text="made" />
<% m.appendChild(t); %>
<d:insert_child_element element="<%= root %>" child="<%= m %>" ref="<%= a %>" />
<d:insert_child_element element="<%= root %>" child="<%= z %>" />
<d:set_attrib element="<%= m %>" attrib_name="k" attrib_value="v" />
<d:set_element_value element="<%= a %>" text="by text" />
<d:set_element_value element="<%= b %>">by <%= "body" %></d:set_element_value>
made=<%= a.getPreviousSibling().getNodeName() %>:<%= m.getTextContent() %>:<%= m.getAttribute("k") %>
appended=<%= root.getLastChild().getNodeName() %>
values=<%= dom.get_element_value(a) %>|<%= dom.get_element_value(b) %>|<%= dom.get_child_value(a, "item") %>
bad_name=<% try { %><d:make_element id="bad" document="<%= doc %>" element_name="1 bad" /><% } catch (JspTagException e) { out.print(e.getMessage()); } %>
bad_ref=<% try { %><d:insert_child_element element="<%= b %>" child="<%= z %>" ref="<%= a %>" /><% } catch (JspTagException e) { out.print(e.getMessage()); } %>
