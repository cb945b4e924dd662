/*
 * Parses an XML stream into a DOM and returns element lists and attribute values with
 * substitution. getAttribute first replaces "?" in file and texture values with the element's
 * name, then each "$var" from the first var element, then the optional from/to replacement.
 * Example: with a var element whose dir attribute is models/, an element with name car and file
 * $dir?.ser yields models/car.ser.
 */
package com.belletra.f3d.resource;

import java.io.InputStream;

import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

public class XmlConfig {

	private Element root;
	private NamedNodeMap varAttributes;
	private String replaceFrom;
	private String replaceTo;

	public XmlConfig(InputStream in) {
		try {
			final Document doc = DocumentBuilderFactory.newInstance()
					.newDocumentBuilder().parse(in);
			root = doc.getDocumentElement();
			loadVariables();
		} catch (Exception e) {
			e.printStackTrace();
			throw new RuntimeException(e);
		}
	}

	private String substituteName(String val, String attrName,
			NamedNodeMap attrs) {
		if (attrName.equals("file") || attrName.equals("texture")) {
			final Node name_node = attrs.getNamedItem("name");
			if (name_node != null) {
				val = val.replace("?", name_node.getNodeValue());
			}
		}
		return val;
	}

	private void loadVariables() {
		// Only the first var element in the whole document counts; with none, no $ substitution
		// happens.
		Node e = getElements("var").item(0);
		if (e != null) {
			varAttributes = e.getAttributes();
		} else {
			varAttributes = null;
		}
	}

	private String applyReplacement(String val) {
		return val.replace(replaceFrom, replaceTo);
	}

	private String substituteVariables(String val) {
		if (varAttributes != null) {
			int size = varAttributes.getLength();
			for (int i = 0; i < size; i++) {
				val = val.replace("$" + varAttributes.item(i).getNodeName(),
						varAttributes.item(i).getNodeValue());
			}
		}
		return val;
	}

	/**
	 * A missing mandatory attribute throws; a missing optional one returns null without any
	 * substitution.
	 */
	public String getAttribute(NamedNodeMap attrs, String name,
			boolean mandatory) {
		String value = null;
		final Node item = attrs.getNamedItem(name);
		if (item != null) {
			value = item.getNodeValue();
			value = substituteVariables(substituteName(value, name, attrs));
			if (replaceFrom != null && replaceTo != null) {
				value = applyReplacement(value);
			}
		} else {
			if (mandatory) {
				throw new RuntimeException("lack attribute: " + name);
			} else {
				value = null;
			}
		}
		return value;
	}

	/**
	 * getElementsByTagName searches all descendants of the root in document order, not only its
	 * direct children.
	 */
	public NodeList getElements(String elementType) {
		return root.getElementsByTagName(elementType);
	}

	public void setReplacement(String from, String to) {
		replaceFrom = from;
		replaceTo = to;
	}

	public void clearReplacement(String modelType) {
		replaceFrom = null;
		replaceTo = null;
	}
}
