/*
 * Builds a command-line combo box from an XML element. The constructor copies display attributes,
 * then fills an internal list of entries in one of two ways: by turning each child element into an
 * entry, or, when load is "yes", by reflectively calling a named method on a class's getInstance()
 * singleton and making each item of a returned List a select entry. Every entry goes through
 * addWidget, which drops a select entry whose text and type already appear. Selection state lives
 * in the select entries themselves: setDefaultValue and setResponse mark entries, and getResponse
 * reads back the text of the first selected one.
 */
package com.sun.cns.basicreg.wizard.cli;

import com.sun.cns.basicreg.wizard.Collector;
import com.sun.cns.basicreg.wizard.Form;
import com.sun.cns.basicreg.wizard.SelectWidget;
import com.sun.cns.basicreg.wizard.Widget;
import com.sun.cns.basicreg.wizard.WidgetType;
import com.sun.cns.basicreg.wizard.util.I18N;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.logging.Logger;

import org.jdom.Element;

/**
 * Command line combo box widget holding a list of select widgets.
 */
public class CmdLineComboBoxWidget extends CmdLineWidget implements com.sun.cns.basicreg.wizard.Widget, com.sun.cns.basicreg.wizard.ComboBoxWidget {
    private final static Logger LOG = Logger.getLogger(CmdLineComboBoxWidget.class.getName());
    
    /**
     * Entries in insertion order, handed out as-is by getWidgets, so callers that change the
     * returned list change this box.
     */
    private java.util.List widgets = new ArrayList();
    private String title;
    private String displayTitle;
    private String load;
    
    /**
     * Parsed once in the constructor; stays 0 when the single-argument constructor is used.
     */
    private int size;
    
    /**
     * Parsed as the size whenever the size argument is null or empty, giving 10.
     */
    private static String defaultSize = "10";
    
    /**
     * Constructor.
     */
    public CmdLineComboBoxWidget(String title) {
        // Creates an empty box with size 0; the display title gets no required marker here.
        this.title = title;
        this.displayTitle = title;
    }
    
    /**
     * Constructor.
     *
     * @param form    the form.
     * @param title   the title.
     * @param reload  reload the section.
     * @param element the ComboBox element.
     * @param required if the widget is required or not.
     * @param editable         if the widget is editable; 
     * @param scrollable if the widget is displayed in a scrollable control, 
     * @param load             "yes" to load the entries from a reflected class.
     * @param defaultValue     the entry selected initially.
     * @param size             the size; defaults to 10 when empty.
     * @param validPattern 
     * @param patternError
     * @param validMatch 
     * @param matchError 
     */
    public CmdLineComboBoxWidget(Form form, 
			      String title, String reload, Element element, 
			      String required,
			      String editable, 
			      String scrollable, 
			      String load, 
			      String defaultValue, String size,
			      String validPattern, String patternError,
			      String validMatch, String matchError,
			      String note, String fontSize, String fontStyle, 
			      String id, String newRow,
			      String leftAt, String rightTo, String fontColor,
			      String toolTip,
			      String s508Name,
			      String s508Desc,
			      String mnemonic,
			      String isDisplayed ) {
        this.form         = form;
        setReload(reload);
        setRequired(required);
        setEditable(editable);
        setScrollable(scrollable);
        this.defaultValue = defaultValue;
        this.validPattern = validPattern;
        this.patternError = patternError;
        this.validMatch   = validMatch;
        this.matchError   = matchError;
        this.note         = note;
        setFontSize(fontSize);
        this.fontStyle  = fontStyle;
        this.fontColor    = fontColor;
        this.id        = id;
        setNewRow(newRow);
        setLeftAt(leftAt);
        setRightTo(rightTo);
        this.toolTip     = toolTip;
        this.s508Name    = s508Name;
        this.s508Desc    = s508Desc;
        this.mnemonic    = mnemonic;
        this.isDisplayed = isDisplayed;
        
        this.title = title;
        // For example "15" gives 15, while null or "" falls back to 10; a non-numeric value such
        // as "ten" makes parseInt throw NumberFormatException out of the constructor.
        if ( (size != null) && (size.length() > 0 )) {
            this.size = Integer.parseInt(size);
        } else {
            this.size = Integer.parseInt(defaultSize);
        }
        // The element must not be null; its children are read in document order and become the
        // entries.
        List widgetElms = element.getChildren();
	/*
         * If the load attribute is set to yes, then the widget must be a special.  We will load it
         * from a reflected class.
         */
        if (load != null && load.equalsIgnoreCase("yes")) {
            // In load mode only children named like the reflection type, ignoring case, are used
            // and all others are skipped; class and method names come from child element text
            // here, not from attributes as in createWidget.
            Iterator i = widgetElms.iterator();
            while (i.hasNext()) {
                Element widgetElm  = (Element) i.next();
		String name = widgetElm.getName();
                String className = widgetElm.getChildText("className");
                String methodName = widgetElm.getChildText("methodName");
                if (name.equalsIgnoreCase(WidgetType.REFLECTION.toString())) {
                    processReflectionWidget(className, methodName);
                }	
            }
        } else {
            Iterator i = widgetElms.iterator();
            while (i.hasNext()) {
                addWidget( createWidget( (Element) i.next() ) );
            }
        }

        // The display title is built only after the entries exist; a required box gets the
        // localized marker in front, any other box gets a leading space.
        if (required != null && required.equalsIgnoreCase("yes")) {
            this.displayTitle = I18N.getString("is.required.lbl") + title;
        } else {
            this.displayTitle = " " + title;
        }
        
        // Applied last because it searches the entries just built; the field was already set
        // above, so a value that matches no entry is still kept there.
        if (defaultValue != null && defaultValue.length() > 0 ) {
            this.setDefaultValue(defaultValue);
        }
    }

    /**
     * Marks every select entry whose text equals the value ignoring case, and leaves other
     * entries' selection untouched. The cast assumes each SelectWidget in the list is a
     * CmdLineSelectWidget.
     */
    public void setDefaultValue(String defaultValue) {
        Iterator i = widgets.iterator();
        while (i.hasNext()) {
            Widget widgetInBox = (Widget) i.next();
            if (widgetInBox instanceof SelectWidget) {
                if ( ((CmdLineSelectWidget)widgetInBox).getText().equalsIgnoreCase(defaultValue) ) {
                    ((CmdLineSelectWidget)widgetInBox).setSelected(true);
                    this.defaultValue = defaultValue;
                }
            }
        }        
    }


    /**
     * The class must offer a public static no-argument getInstance and a public no-argument method
     * of the given name. Any exception is logged and leaves the result null, so nothing is added;
     * a non-List result is also ignored. For example a returned list of "US", "CA", "US" yields
     * two entries, since addWidget drops the repeat.
     */
    private void processReflectionWidget(String className, String methodName) {
        final List returnList = new ArrayList();
        Object result = null;
        Collector collector = null;
        try {
            // Call the named method on the class's singleton instance
            Class c2 = Class.forName(className);
            // A null parameter-type array looks up the no-argument overload, and invoking with a
            // null target works because getInstance is static.
            Method m1 = c2.getMethod("getInstance",null);
            Object cInst = m1.invoke(null,null);               
            Method m2 = c2.getMethod(methodName,null);
            result = m2.invoke(cInst, null );
        } catch (Exception e) {
            LOG.severe(e.getMessage());
        }
        
        if (result != null) {
            if (result instanceof List) {
                List results = (List)result;
                Iterator j = results.iterator();
                while(j.hasNext()) {
                    addWidget(createWidget(WidgetType.SELECT.toString(), j.next().toString()));
                }
            }
        }
    }
    
    /**
     * Yields an unknown entry with empty text for any type name other than select.
     */
    private Widget createWidget(String s, String value) {
        Widget result = new CmdLineUnknownWidget("");
        if (s.equalsIgnoreCase(WidgetType.SELECT.toString())) {
            result = new CmdLineSelectWidget(value);
        }
        return result;
    }
    
    private Widget createWidget(Element e) {
        // Every branch below replaces this placeholder.
        Widget result = new CmdLineUnknownWidget("");
        String name = e.getName();
        if (name.equalsIgnoreCase(WidgetType.SELECT.toString())) {
            // Select entries take their text and attributes from the element; the trailing nulls
            // leave the remaining options unset.
            result = new CmdLineSelectWidget(form, 
					  CmdLineWizard.getText(e), 
					  CmdLineWizard.getAttributeValue(e,"reload"), 
					  CmdLineWizard.getAttributeValue(e,"onclicknext"),  
					  CmdLineWizard.getAttributeValue(e, "required"),
					  CmdLineWizard.getAttributeValue(e, "editable"),
					  CmdLineWizard.getAttributeValue(e, "pattern"),
					  CmdLineWizard.getAttributeValue(e, "patternError"),
					  CmdLineWizard.getAttributeValue(e, "match"),
					  CmdLineWizard.getAttributeValue(e, "matchError"),
					  CmdLineWizard.getAttributeValue(e, "note"),
					  CmdLineWizard.getAttributeValue(e, "fontsize"),
					  CmdLineWizard.getAttributeValue(e, "fontstyle"),					  
					  CmdLineWizard.getAttributeValue(e, "newrow"),
					  CmdLineWizard.getAttributeValue(e, "leftAt"),
					  CmdLineWizard.getAttributeValue(e, "rightTo"),
					  CmdLineWizard.getAttributeValue(e, "fontcolor"),					  
					  null,null,null,null,null,null,null,null,null,null,null,null,null);
        } else if (name.equalsIgnoreCase(WidgetType.REFLECTION.toString())) {
            // Reflection entries here read className and methodName from attributes rather than
            // child text.
            result = new CmdLineReflectionWidget(e.getAttributeValue("type"), e.getAttributeValue("className"), e.getAttributeValue("methodName") );
        } else {
            result = new CmdLineUnknownWidget(CmdLineWizard.getText(e));
        }
        return result;
    }

    public String getTitle() {
        return title;
    }
    
    /**
     * Unlike getTitle and getText, this includes the required marker or leading space.
     */
    public String getDisplayTitle() {
        return displayTitle;
    }

    public void setTitle(String title) {
        this.title = title;
    }
    
    /**
     * Getter for the widgets in the box.
     * @return the widgets.
     */
    public java.util.List getWidgets() {
        return widgets;
    }
    
    
    
    /**
     * Adds a widget, skipping a select widget whose text is already present.
     */
    public void addWidget(Widget widget) {
        // Null is ignored.
        if (widget != null) {
            WidgetType wType = widget.getType();
            String  title = widget.getText();
            // keep the list clean.
            boolean add = true;
            Iterator x = widgets.iterator();
            while(x.hasNext()) {
                Widget swx = (Widget)x.next();
                // Only incoming select entries are checked, and a match needs equal text, compared
                // case-sensitively, and the same type. Adding select "Red" twice keeps one entry;
                // a select "Red" after an unknown "Red" is still added because the types differ; a
                // select with null text is always added.
                if (widget.getType() == WidgetType.SELECT) {
                    if ( (title != null) && (title.equals(swx.getText())) ) {
                        if ((wType == swx.getType()) ) {
                            add = false;
                            break;
                        }
                    }
                }
            }
            if (add == true) {
                widgets.add( widget );
            }
        }
        return;
    }
    
    public WidgetType getType() {
        return com.sun.cns.basicreg.wizard.WidgetType.COMBOBOX;
    }

    public String getText() {
        return title;
    }

    public void setText(String v) {
        this.title = v;
    }

    /**
     * Intentionally empty here; nothing is rendered by this class.
     */
    public void draw() {
    }

    public int getSize() {
        return size;
    }

    public String getResponse() {
        // Returns null when no select entry is selected.
        return getValueOfSelectedWidgetInList(getWidgets());
    }

  protected static String getValueOfSelectedWidgetInList(List widgetList) {
    if (widgetList != null) {
      Iterator widgetIterator = widgetList.iterator();
      while (widgetIterator.hasNext()) {
        // Entries that are not select widgets are skipped.
        Widget widget = (Widget) widgetIterator.next();
        // The first selected entry wins, so if setDefaultValue marked both "Red" and "red", the
        // earlier one in the list is returned.
        if (widget instanceof SelectWidget && ((SelectWidget) widget).isSelected()) {
          return widget.getText();
        }
      }
    } else {
      LOG.severe("ERROR - get response for null widget list ?");
    }
    return null;
  }

  public void setResponse(String response) {
    // Unlike setDefaultValue, this matches case-sensitively and clears every non-matching select
    // entry.
    setSelectedWidgetInListByValue(getWidgets(), response);
  }

  protected static void setSelectedWidgetInListByValue(List widgetList, String response) {
    if (widgetList != null) {
      Iterator widgetIterator = widgetList.iterator();
      while (widgetIterator.hasNext()) {
        Widget widget = (Widget) widgetIterator.next();
        // Each select entry is set to whether its text equals the response, so a null or unmatched
        // response leaves none selected.
        if (widget instanceof SelectWidget) {
          ((SelectWidget) widget).setSelected(widget.getText().equals(response));
        }
      }
    } else {
      LOG.severe("ERROR - set response for null widget list ?");
    }
  }
    
}
