/*
 * Wraps the W3C DOM API in a helper bean that builds or parses XML documents, walks them with
 * slash-separated tag paths, reads and edits element text and attributes, and writes a document
 * back to a file as indented text. Each path lookup splits the path into tag names and, at each
 * step, takes the first descendant with that name, starting from a Document or an Element. Most
 * parser and DOM failures are rethrown as plain Exception whose message starts with the method
 * name. Writing runs through the fw and encode fields: write_document sets them and then
 * serializeNode and fw_write use them, so those two work only while write_document is running.
 */
package pdom;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.io.Serializable;
import java.util.ArrayList;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.DOMException;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.w3c.dom.Text;
import org.xml.sax.SAXException;

/**
 * Besides the DOM helpers it carries one bound bean property, and listeners registered here hear
 * of each sampleProperty change.
 */
public class pDom implements Serializable{
	
	private static final String PROP_SAMPLE_PROPERTY = "SampleProperty";
		
	private String sampleProperty;
		
	/**
	 * Holds the listener list, created in the constructor with this bean as the event source.
	 */
	private PropertyChangeSupport propertySupport;
		
	public pDom(){
	
		propertySupport = new PropertyChangeSupport( this );
	
	}
	
	public String getSampleProperty(){
	
		return sampleProperty;
	
	}
	
	public void setSampleProperty( String value ){
	
		String oldValue = sampleProperty;
		sampleProperty = value;
		// PropertyChangeSupport sends no event when the old and new values are equal and non-null,
		// so setting the same string twice notifies only once.
		propertySupport.firePropertyChange(PROP_SAMPLE_PROPERTY, oldValue, sampleProperty );
	
	}
	
	public void addPropertyChangeListener( PropertyChangeListener listener ){
	
		propertySupport.addPropertyChangeListener( listener );
	
	}
	
	public void removePropertyChangeListener( PropertyChangeListener listener ){
	
		propertySupport.removePropertyChangeListener( listener );
	
	}

	/**
	 * DOMツリーを作成する
	 *
	 */
	public Document create_document() throws Exception{
		
		try {
			// Each call makes a new factory and builder; the returned Document has no root element
			// until add_child_element(Document, Element) adds one.
			DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
			DocumentBuilder builder = factory.newDocumentBuilder();
			Document document = builder.newDocument();
			return document;
		} catch(ParserConfigurationException pce) {
		    // The message carries only the exception's toString; the cause is not attached.
		    throw new Exception("create_document :"+pce);
		}
	}

	/**
	 * XML文章を解析する
	 *
	 */
	public Document create_document(String file) throws Exception{		
		// file is a path on the local file system, opened through java.io.File.
		DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
		try {			
			// 外部エンティティを読み込まない
			factory.setFeature("http://xml.org/sax/features/external-general-entities", false);
			factory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
			DocumentBuilder builder = factory.newDocumentBuilder();			
			Document document = builder.parse(new File (file));
			return document;
		} catch(SAXException sxe) {
			Exception  x = sxe;
			// When the SAXException wraps another exception, the message reports the wrapped one
			// instead, naming the underlying failure.
			if(sxe.getException()!=null){
				x = sxe.getException();
			}
			throw new Exception("create_document :"+x);
		} catch (ParserConfigurationException pce) {
			throw new Exception("create_document :"+pce);
		} catch (IOException ioe) {
			throw new Exception("create_document :"+ioe);
		}
	}
		
	/**
	 * 指定エレメントの配下を指定名のエレメントのNode集合を返す
	 * 
	 */
	public NodeList get_elements(Document document,String path) throws Exception{
		// Splits path on '/' and skips the empty pieces left by leading, trailing or doubled
		// slashes: "/root//item/name " trims to "/root//item/name" and yields [root, item, name].
		int index = 0;
		ArrayList path_array = new ArrayList();
		path = path.trim();
		while( (index = path.indexOf('/')) != -1 ){
			if( index!=0 ) path_array.add(path.substring(0,index));
			path = path.substring(index+1,path.length());
		}
		if( !path.equals("") ) path_array.add(path);
		
		// An empty or all-slash path leaves path_array empty, so get(0) throws
		// IndexOutOfBoundsException instead of the method's own Exception.
		path = (String)path_array.get(0);
		// getElementsByTagName searches every descendant, not only direct children, so the first
		// step matches the first element of that name anywhere in document order.
		NodeList nodeList = document.getElementsByTagName(path);
		if( nodeList.getLength() < 1 ) throw new Exception("get_elements :"+path+"要素はありません。");
		Element element = (Element)nodeList.item(0);
		
		// Each later step searches below the first match of the step before, and the list returned
		// holds every match of the last name under that element: for [root, item, name] it is
		// every name inside the first item of the first root, and a one-step path gives all
		// matches in the document.
		if( path_array.size() > 1 ){
			for( int i=1; i<path_array.size(); i++ ){
				path = (String)path_array.get(i);
				nodeList = element.getElementsByTagName(path);
				if( nodeList.getLength() < 1 ) throw new Exception("get_elements :"+path+"要素はありません。");
				element = (Element)nodeList.item(0);			
			}
			return nodeList;
		}else{
			return nodeList;
		}
	}

	/**
	 * 指定エレメントの配下を指定名のエレメントのNode集合を返す
	 * 
	 */
	public NodeList get_elements(Element element,String path) throws Exception{
		// Same parsing and walk as the Document overload, but the first step searches only below
		// element, so element itself never matches.
		int index = 0;
		ArrayList path_array = new ArrayList();
		path = path.trim();
		while( (index = path.indexOf('/')) != -1 ){
			if( index!=0 ) path_array.add(path.substring(0,index));
			path = path.substring(index+1,path.length());
		}
		if( !path.equals("") ) path_array.add(path);
		
		path = (String)path_array.get(0);
		NodeList nodeList = element.getElementsByTagName(path);
		if( nodeList.getLength() < 1 ) throw new Exception("get_elements :"+path+"要素はありません。");
		element = (Element)nodeList.item(0);
		
		if( path_array.size() > 1 ){
			for( int i=1; i<path_array.size(); i++ ){
				path = (String)path_array.get(i);
				nodeList = element.getElementsByTagName(path);
				if( nodeList.getLength() < 1 ) throw new Exception("get_elements :"+path+"要素はありません。");
				element = (Element)nodeList.item(0);			
			}
			return nodeList;
		}else{
			return nodeList;
		}
	}

	/**
	 * Nodeリストの要素数を返す
	 * 
	 */
	public Integer get_size(NodeList nodelist){
		return new Integer(nodelist.getLength());
	}
	
	/**
	 * Nodeリストから指定Indexの要素を取得する
	 */
	public Element get_element(NodeList nodelist,int index) throws Exception{
		int len = nodelist.getLength();
		// Valid indexes run from 0 to len-1; with three nodes, 3 or -1 is rejected. The empty-list
		// check comes first so its message differs.
		if( len<1 ) throw new Exception("get_element : nodelistが空です。");
		if( (index < 0) || (index > len-1) ) throw new Exception("get_element : indexの値が範囲外です。" );
		// The cast holds for lists from getElementsByTagName, which contain only elements.
		return (Element)nodelist.item(index);
	}
	
	/**
	 * 指定エレメントの配下を指定名のエレメントのNodeを返す
	 * 
	 */
	public Element get_first_element(Document document,String path) throws Exception{
		// Walks the path like get_elements but returns the single element reached at the last step
		// instead of the list it came from.
		int index = 0;
		ArrayList path_array = new ArrayList();
		path = path.trim();
		while( (index = path.indexOf('/')) != -1 ){
			if( index!=0 ) path_array.add(path.substring(0,index));
			path = path.substring(index+1,path.length());
		}
		if( !path.equals("") ) path_array.add(path);
		
		path = (String)path_array.get(0);
		NodeList nodeList = document.getElementsByTagName(path);
		if( nodeList.getLength() < 1 ) throw new Exception("get_first_element :"+path+"要素がありません。");
		Element element = (Element)nodeList.item(0);
		
		if( path_array.size() > 1 ){
			for( int i=1; i<path_array.size(); i++ ){
				path = (String)path_array.get(i);
				nodeList = element.getElementsByTagName(path);
				if( nodeList.getLength() < 1 ) throw new Exception("get_first_element :"+path+"要素がありません。");
				element = (Element)nodeList.item(0);			
			}
			return element;
		}else{
			return element;
		}
	}

	/**
	 * 指定エレメントの配下を指定名のエレメントのNodeを返す
	 * 
	 */
	public Element get_first_element(Element element,String path) throws Exception {
		// Element overload of the same walk; the search starts below element, so element itself
		// never matches the first name.
		int index = 0;
		ArrayList path_array = new ArrayList();
		path = path.trim();
		while( (index = path.indexOf('/')) != -1 ){
			if( index!=0 ) path_array.add(path.substring(0,index));
			path = path.substring(index+1,path.length());
		}
		if( !path.equals("") ) path_array.add(path);
		
		path = (String)path_array.get(0);
		NodeList nodeList = element.getElementsByTagName(path);
		if( nodeList.getLength() < 1 ) throw new Exception("get_first_element :"+path+"要素がありません。");
		element = (Element)nodeList.item(0);
		
		if( path_array.size() > 1 ){
			for( int i=1; i<path_array.size(); i++ ){
				path = (String)path_array.get(i);
				nodeList = element.getElementsByTagName(path);
				if( nodeList.getLength() < 1 ) throw new Exception("get_first_element :"+path+"要素がありません。");
				element = (Element)nodeList.item(0);			
			}
			return element;
		}else{
			return element;
		}
	}
	
	/**
	 * 指定パスのエレメントが存在するかを返す
	 * 
	 */
	public Boolean is_exist_element(Document document,String path){
		// Stays TRUE unless a step finds no match; unlike get_first_element, a missing step yields
		// FALSE instead of an exception.
		Boolean exist = Boolean.TRUE;
		int index = 0;
		ArrayList path_array = new ArrayList();
		path = path.trim();
		while( (index = path.indexOf('/')) != -1 ){
			if( index!=0 ) path_array.add(path.substring(0,index));
			path = path.substring(index+1,path.length());
		}
		if( !path.equals("") ) path_array.add(path);
		// An empty or all-slash path names no element.
		if( path_array.size() < 1 ) return Boolean.FALSE;
		
		path = (String)path_array.get(0);
		NodeList nodeList = document.getElementsByTagName(path);
		if( nodeList.getLength() < 1 ) exist = Boolean.FALSE;
		// If the first step failed, item(0) gives null here, but the exist test below keeps the
		// loop from using it.
		Element element = (Element)nodeList.item(0);
		
		if( path_array.size() > 1 && exist == Boolean.TRUE){
			for( int i=1; i<path_array.size(); i++ ){
				path = (String)path_array.get(i);
				nodeList = element.getElementsByTagName(path);
				if( nodeList.getLength() < 1 ){
					 exist = Boolean.FALSE;
					 return exist;
				}
				element = (Element)nodeList.item(0);			
			}
			return exist;
		}else{
			return exist;
		}
	}

	/**
	 * 指定パスのエレメントが存在するかを返す
	 * 
	 */
	public Boolean is_exist_element(Element element,String path){
		// Same walk as the Document overload, searching from below element.
		Boolean exist = Boolean.TRUE;
		int index = 0;
		ArrayList path_array = new ArrayList();
		path = path.trim();
		while( (index = path.indexOf('/')) != -1 ){
			if( index!=0 ) path_array.add(path.substring(0,index));
			path = path.substring(index+1,path.length());
		}
		if( !path.equals("") ) path_array.add(path);
		if( path_array.size() < 1 ) return Boolean.FALSE;
		
		path = (String)path_array.get(0);
		NodeList nodeList = element.getElementsByTagName(path);
		if( nodeList.getLength() < 1 ) exist = Boolean.FALSE;
		element = (Element)nodeList.item(0);
		
		if( path_array.size() > 1 && exist == Boolean.TRUE ){
			for( int i=1; i<path_array.size(); i++ ){
				path = (String)path_array.get(i);
				nodeList = element.getElementsByTagName(path);
				if( nodeList.getLength() < 1 ){
					exist = Boolean.FALSE;
					return exist;
				}
				element = (Element)nodeList.item(0);			
			}
			return exist;
		}else{
			return exist;
		}
	}
	
	/**
	 * 親エレメントを取得
	 */
	public Element get_parent(Element element){
		// For the document element the parent is the Document, which is no element: null then.
		Node parent = element.getParentNode();
		return (parent instanceof Element) ? (Element)parent : null;
	}

	/**
	 * 子エレメントを取得
	 */
	public NodeList get_child_elements(Element element,String child_name){
		// Returns every descendant with that tag name at any depth in document order, not only
		// direct children; "*" matches all tags.
		return element.getElementsByTagName(child_name);
	}

	/**
	 * 指定エレメントの名前を返す
	 */
	public String get_element_name(Element element){
		return element.getTagName();
	}

	/**
	 * 指定エレメントの値を返す
	 */
	public String get_element_value(Element element){
		// Joins only direct text children; text inside child elements, CDATA sections and comments
		// is skipped, so <a>x<b>y</b>z</a> gives "xz", and an element with no text gives "".
		NodeList nodeList = element.getChildNodes();
		String text = "";
		Node node;
		for(int i=0;i<nodeList.getLength();i++ ){
			node = nodeList.item(i);
			int type = node.getNodeType();
			if( type == Node.TEXT_NODE ){
				text = text + node.getNodeValue();
			}		
		}
		return text;
	}
	
	/**
	 * 指定エレメントから指定名の子エレメントの値を返す
	 */
	public String get_child_value(Element element,String child_name) throws Exception{
		// Takes the first descendant named child_name at any depth, then joins its direct text
		// children the same way get_element_value does.
		NodeList nodeList = element.getElementsByTagName(child_name);
		if( nodeList.getLength() < 1 ) throw new Exception("get_child_value : "+child_name+"要素はありません。" );
		Node node = nodeList.item(0);
		nodeList = node.getChildNodes();
		String text = "";
		for(int i=0;i<nodeList.getLength();i++ ){
			node = nodeList.item(i);
			int type = node.getNodeType();
			if( type == Node.TEXT_NODE ){
				text = text + node.getNodeValue();
			}		
		}
		return text;
	}

	/**
	 * 指定エレメントの指定された属性値を返す
	 */
	public String get_attrib(Element element,String attrib_name){
		// An absent attribute gives the empty string, so absence and an empty value look the same
		// to the caller.
		return element.getAttribute(attrib_name);
	}

	/**
	 * 指定名のエレメントを作成する
	 */
	public Element make_element(Document document,String element_name) throws Exception{
		try{
			// A name with illegal characters raises DOMException INVALID_CHARACTER_ERR, rethrown
			// below.
			Element element = document.createElement(element_name);
			return element;
		}catch(DOMException dome){
			throw new Exception("make_element :"+dome);
		}
	}

	/**
	 * テキストノードを作成する
	 */
	public Text make_text_node(Document document,String text){
		Text text_node = document.createTextNode(text);
		return text_node;
	}
	
	/**
	 * 子エレメントを追加する
	 */
	public void add_child_element(Document document,Element child) throws Exception{
		try{
			// A Document accepts only one element child, so adding a second root raises
			// HIERARCHY_REQUEST_ERR, rethrown here.
			document.appendChild(child);
		}catch(DOMException dome){
			throw new Exception("add_child_element :"+dome);
		}
	}
	
	/**
	 * 子エレメントを追加する
	 */
	public void add_child_element(Element element,Element child) throws Exception{
		try{
			// appendChild moves a child that already has a parent out of its old place; a child
			// from another Document raises WRONG_DOCUMENT_ERR.
			element.appendChild(child);
		}catch(DOMException dome){
			throw new Exception("add_child_element :"+dome);
		}
	}
	
	/**
	 * 指定の位置に子エレメントを追加する
	 */
	public void insert_child_element(Element element,Element child,Element ref) throws Exception{
		try{
			// A null ref appends at the end; a ref that is not a child of element raises
			// NOT_FOUND_ERR.
			element.insertBefore(child,ref);
		}catch(DOMException dome){
			throw new Exception("insert_child_element :"+dome);
		}
	}

	/**
	 * テキストノードを追加する
	 */
	public void add_text_node(Element element,Text text_node) throws Exception{
		try{
			element.appendChild(text_node);
		}catch(DOMException dome){
			throw new Exception("add_text_node :"+dome);
		}
	}	
	
	/**
	 * 指定名、指定値の属性を追加する
	 */
	public void set_attrib(Element element,String attrib_name,String attrib_value) throws Exception{
		try{
			// An existing attribute of that name gets its value replaced.
			element.setAttribute(attrib_name,attrib_value);
		}catch(DOMException dome){
			throw new Exception("set_attrib :"+dome);
		}
	}
	
	/**
	 * 指定エレメントのテキストを指定値に置き換える
	 */
	public void set_element_value(Element element,String text) throws Exception{
		// The new text node comes from element's own document, so appending it cannot fail for a
		// wrong owner.
		Document document = element.getOwnerDocument();
        Text text_node = document.createTextNode(text);
        NodeList nodelist = element.getChildNodes();
        int len = nodelist.getLength();
        try{
        	// 削除で位置がずれないよう末尾から走査する
        	for( int i=len-1; i>=0; i-- ){
        		Node node = nodelist.item(i);
    			if( node.getNodeType() == Node.TEXT_NODE ){
					element.removeChild(node);
    			}
        	}
        	// The new text goes after any remaining child elements, so <a>x<b/></a> becomes
        	// <a><b/>new</a>.
        	element.appendChild(text_node);
		}catch(DOMException dome){
			throw new Exception("set_element_value :"+dome);
		}
	}
	
	/**
	 * 指定エレメントから指定Node値の子エレメントを削除する
	 */
	public void del_child_element(Element element,Element child) throws Exception{
		try{
			element.removeChild(child);
		}catch(DOMException dome){
			throw new Exception("del_child_element :"+dome);
		}
	}

	/**
	 * 指定エレメントのテキストを削除する
	 */
	public void del_text(Element element) throws Exception{
    	// Removes only direct text children; child elements and the text inside them stay.
    	NodeList nodelist = element.getChildNodes();
        int len = nodelist.getLength();
        try{	
        	// 削除で位置がずれないよう末尾から走査する
        	for( int i=len-1; i>=0; i-- ){
        		Node node = nodelist.item(i);
    			if( node.getNodeType() == Node.TEXT_NODE ){
					element.removeChild(node);
    			} 
        	}
		}catch(DOMException dome){
			throw new Exception("del_text :"+dome);
		}
	}
	
	/**
	 * 指定エレメントから指定属性を削除する
	 */
	public void del_attrib(Element element,String attrib_name) throws Exception{
		try{
			// Removing an attribute that is not there does nothing.
			element.removeAttribute(attrib_name);
		}catch(DOMException dome){
			throw new Exception("del_attrib :"+dome);
		}
	}
	/**
	 * Writer for the file being written, set by each write_document call and used by fw_write;
	 * transient keeps it out of serialization.
	 */
	private transient OutputStreamWriter fw;
	/**
	 * Java charset name of the current write; serializeNode compares it with the "SJIS" literal to
	 * choose CRLF line ends.
	 */
	private String encode;
	/**
	 * Documentを指定ファイルに出力する
	 */
	public void write_document(Document document,String filepath,String encoding) throws Exception {
		FileOutputStream fs = null;
		try{
			fs = new FileOutputStream(filepath);
			String xml="";
			// Maps a few spellings to a Java charset name and a matching declaration: "Shift-JIS"
			// and "SJIS" both write with charset SJIS and CRLF ends, the rest use LF, and any
			// other name goes to the writer and into the declaration unchanged, so an unknown
			// charset fails with UnsupportedEncodingException, an IOException rethrown below.
			if("EUC-JP".equals(encoding)||"euc-jp".equals(encoding)){
				encode = "euc-jp";
				xml = "<?xml version=\"1.0\" encoding=\"EUC-JP\"?>\n";
			}else if("Shift-JIS".equals(encoding)||"shift-jis".equals(encoding)||"SHIFT-JIS".equals(encoding)){
				encode = "SJIS";
				xml = "<?xml version=\"1.0\" encoding=\"Shift-JIS\"?>\r\n";
			}else if("SJIS".equals(encoding)||"sjis".equals(encoding)){
				encode = "SJIS";
				xml = "<?xml version=\"1.0\" encoding=\"SJIS\"?>\r\n";
			}else if("UTF-8".equals(encoding)||"utf-8".equals(encoding)){
				encode = "utf-8";
				xml = "<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n";
			}else{
				encode = encoding;
				xml = "<?xml version=\"1.0\" encoding=\""+encode+"\"?>\n";
			}
			// Only the document element is serialized after the declaration; comments or
			// processing instructions outside the root are not written.
			fw = new OutputStreamWriter(fs,encode);
			fw_write(xml);
			Element docelm = document.getDocumentElement();
			serializeNode(docelm,0);
			// Closing fw flushes its buffered text into fs; without it the file could be left
			// incomplete.
			fw.close();
		}catch(IOException e){
			throw new Exception("write_document :"+e);
		}finally{
			// Closes the file when writing failed; after fw.close() this does nothing.
			if(fs != null) try{ fs.close(); }catch(IOException e){}
		}
	}
	
	/**
	 * Documentを指定ファイルに出力する
	 */
	public void write_document(Document document,String filepath) throws Exception {
		// No earlier encoding may carry over: SJIS would give CRLF line ends.
		encode = null;
		FileOutputStream fs = null;
		try{
			fs = new FileOutputStream(filepath);
			// The declaration names no encoding, while the writer uses the platform default
			// charset.
			String xml = "<?xml version=\"1.0\"?>\n";
			fw = new OutputStreamWriter(fs);
			fw_write(xml);
			Element docelm = document.getDocumentElement();
			serializeNode(docelm,0);
			fw.close();
		}catch(IOException e){
			throw new Exception("write_document :"+e);
		}finally{
			// Closes the file when writing failed; after fw.close() this does nothing.
			if(fs != null) try{ fs.close(); }catch(IOException e){}
		}
	}

	/**
	 * Writes elements and text only; comments, CDATA sections and processing instructions reach
	 * the default case and are dropped. An element starts with level tabs and its attributes
	 * follow on the same line with escaped values.
	 */
	public void serializeNode(Node node,int level) throws IOException {
		switch(node.getNodeType()){
		case Node.ELEMENT_NODE:
			String tag = node.getNodeName();
			for(int j=0;j<level;j++){
				fw_write("\t");
			}
			fw_write("<"+tag);
			NamedNodeMap attribs = node.getAttributes();
			for(int i=0;i<attribs.getLength();i++){
				Node attrib = attribs.item(i);
				fw_write(" ");
				String name=attrib.getNodeName();
				fw_write(name);
				fw_write("=");
				fw_write("\"");
				String value=attrib.getNodeValue();
				fw_write(escape(value));
				fw_write("\"");
			}
			fw_write(">");
			NodeList children = node.getChildNodes();
			// Children go on separate indented lines only when at least one child is an element; a
			// text-only element stays on one line, so <a><b>x</b></a> comes out as
			// "<a>\n\t<b>x</b>\n</a>\n".
			boolean hasElementChildren = false;
			for(int i=0;i<children.getLength();i++){
				if(children.item(i).getNodeType()==Node.ELEMENT_NODE){
					hasElementChildren = true;
					break;
				}
			}
			if(hasElementChildren == true){
				// The identity test matches because both Shift-JIS branches of write_document
				// assign the same "SJIS" literal; the two-argument write_document sets encode to
				// null, so it writes LF.
				if(encode=="SJIS"){
					fw_write("\r");
				}
				fw_write("\n");
				level++;
			}
			for(int l=0;l<children.getLength();l++){
				serializeNode(children.item(l),level);
			}
			// level is local, so this only steers the closing tabs: after the increment above it
			// returns to the caller's level, and without one it drops below it, but no tabs are
			// written then.
			level--;
			if(hasElementChildren==true){
				for(int k=0;k<level;k++){
					fw_write("\t");
				}
			}
			if(encode=="SJIS"){
				fw_write("</"+tag+">\r\n");
			}else{
				fw_write("</"+tag+">\n");
			}
			break;
		case Node.TEXT_NODE:
			String text = node.getNodeValue();
			// Text is trimmed, so the whitespace-only nodes left by a parsed file's indentation
			// write nothing, and leading or trailing spaces in values are lost.
			fw_write(escape(text.trim()));
			break;
		default:
			break;
		}
	}

	/**
	 * XMLの特殊文字を実体参照に置き換える
	 */
	private String escape(String value){
		if(value==null) return "";
		// & is replaced first so the ampersands of the entities added after it are not escaped
		// again.
		return value.replace("&","&amp;").replace("<","&lt;").replace(">","&gt;").replace("\"","&quot;");
	}

	public void fw_write(String value) throws IOException{
		// Throws NullPointerException if no write_document call has set fw yet.
		fw.write(value, 0, value.length());
	}
}
