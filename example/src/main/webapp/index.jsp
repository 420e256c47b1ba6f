<%@ page trimDirectiveWhitespaces="true" contentType="text/plain; charset=UTF-8" import="org.w3c.dom.*,java.io.File" %>
<%@ taglib uri="urn:dorlaVik" prefix="d" %>
<jsp:useBean id="dom" class="pdom.pDom" />
<%
	Document doc = dom.create_document(application.getRealPath("/WEB-INF/books.xml"));
	String out_file = new File((File)application.getAttribute("javax.servlet.context.tempdir"), "books-out.xml").getPath();
%>
<d:get_first_element id="first_title" document="<%= doc %>" path="library/book/title" />
first title: <%= dom.get_element_value(first_title) %>
<d:get_elements_r id="books" element="<%= doc.getDocumentElement() %>" path="book" />
<d:get_size id="count" nodelist="<%= books %>" />
books: <%= count %>
<d:make_element id="book" document="<%= doc %>" element_name="book" />
<d:set_attrib element="<%= book %>" attrib_name="lang" attrib_value="en" />
<d:make_element id="title" document="<%= doc %>" element_name="title" />
<d:set_element_value element="<%= title %>">Kokoro</d:set_element_value>
<d:insert_child_element element="<%= book %>" child="<%= title %>" />
<d:insert_child_element element="<%= doc.getDocumentElement() %>" child="<%= book %>" ref="<%= (Element)books.item(0) %>" />
<d:get_size id="count_after" nodelist="<%= books %>" />
books after insert: <%= count_after %>
<d:write_document document="<%= doc %>" filepath="<%= out_file %>" encode="UTF-8" />
written to: <%= out_file %>
