/*
 * Builds the BasicReg reply documents. The string overload puts the data as CDATA in a Response
 * element. The list overload puts a MessageList holding one Error element per XMLError. Both add a
 * type attribute to Response and make BasicReg the root, so callers receive the same outer shape
 * for success and failure.
 */
package com.sun.cns.basicreg.util;

import java.util.ArrayList;
import java.util.Iterator;

import org.jdom.CDATA;
import org.jdom.Document;
import org.jdom.Element;

/**
 * Handles the details of building XML Documents representing responses to CNS
 * requests: a BasicReg root holding a Response element that carries either
 * the data as CDATA or a MessageList of Error elements.
 */
public class ResponseBuilder {

    /**
     * For example, data "abc" and type "user" give BasicReg > Response type="user" holding the
     * CDATA abc.
     */
    public static Document buildResponseDocument(
        String data,
        String type)
    {
	Document result = new Document();
    Element basicRegElm = new org.jdom.Element("BasicReg");
    basicRegElm.addContent(ResponseBuilder.buildResponseElement(data, type));
	result.setRootElement(basicRegElm);
	return result;
    }


    private static Element buildResponseElement(
        String data,
        String type)
    {
	Element result = new Element("Response");
	result.setAttribute("type", type);
	// CDATA keeps markup characters in the data from being parsed; JDOM's CDATA constructor
	// rejects text containing the sequence ]]>.
	CDATA text = new CDATA(data);
	// setContent replaces everything under Response with this single CDATA node.
	result.setContent(text);
	return result;
    }

	public static Document buildResponseDocument(
		ArrayList errorList,
		String type) {
		Document result = new Document();
	    Element basicRegElm = new org.jdom.Element("BasicReg");
	    basicRegElm.addContent(ResponseBuilder.buildResponseElement(errorList, type));
	    // setContent with one element leaves BasicReg as the root, the same outcome as
	    // setRootElement in the string overload.
	    result.setContent(basicRegElm);
		return result;
	}

	private static Element buildResponseElement(
		ArrayList errorList,
		String type) {
		Element result = new Element("Response");
		result.setAttribute("type", type);
		result.addContent(buildErrorListElement(errorList));
		return result;
	}

	/**
	 * An empty list yields an empty MessageList. Each item is cast to XMLError, so any other type
	 * throws ClassCastException.
	 */
	private static Element buildErrorListElement(ArrayList errorList) {
		Element result = new Element("MessageList");
		Iterator i = errorList.iterator();
		while (i.hasNext()) {
			XMLError error = (XMLError) i.next();
			result.addContent(buildErrorElement(error));
		}
		return result;
	}

	/**
	 * For example, ("authentication failed","system","102","F") becomes an Error element with
	 * severity F, code 102 and type system, holding the message as CDATA.
	 */
	private static Element buildErrorElement(XMLError error) {
		Element result = new Element("Error");
		result.setAttribute("severity", error.getSeverity());
		result.setAttribute("code", error.getCode());
		result.setAttribute("type", error.getType());
		CDATA text = new CDATA(error.getText());
		result.setContent(text);
		return result;
	}

}
