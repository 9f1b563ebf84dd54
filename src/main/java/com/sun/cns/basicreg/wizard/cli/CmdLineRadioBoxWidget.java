/*
 * A radio box for the command line wizard. The constructor turns each "select" child of its
 * profile element into an entry through CmdLineWizard.createSelectWidget. The response is read and
 * set by entry text through CmdLineComboBoxWidget's list helpers, so radio and combo boxes follow
 * one selection rule.
 */
package com.sun.cns.basicreg.wizard.cli;

import com.sun.cns.basicreg.wizard.Form;
import com.sun.cns.basicreg.wizard.RadioBoxWidget;
import com.sun.cns.basicreg.wizard.WidgetType;
import com.sun.cns.basicreg.wizard.util.I18N;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.jdom.Element;

/**
 * A box of select entries of which one is chosen; its response is the chosen entry's text.
 */
public class CmdLineRadioBoxWidget extends CmdLineWidget implements RadioBoxWidget {
    private List widgets = new ArrayList();
    private String displayTitle;

    public CmdLineRadioBoxWidget(Form form, Element element, String id, String title,
                                 String required) {
        this.form = form;
        this.id = id;
        this.text = title;
        this.type = WidgetType.RADIOBOX;
        // Must run before displayTitle is built, because displayTitle reads the required flag that
        // this call sets.
        setRequired(required);
        // A required box gets the localized required marker in front of its title, and any other
        // box gets a single space; for example, an optional "Country" becomes " Country".
        this.displayTitle = (this.required ? I18N.getString("is.required.lbl") : " ") + title;
        // Only direct "select" children become entries, in document order; any other children are
        // ignored.
        for (Iterator i = element.getChildren("select").iterator(); i.hasNext();) {
            widgets.add(CmdLineWizard.createSelectWidget(form, (Element) i.next()));
        }
    }

    public String getDisplayTitle() {
        return displayTitle;
    }

    public List getWidgets() {
        return widgets;
    }

    public String getResponse() {
        return CmdLineComboBoxWidget.getValueOfSelectedWidgetInList(widgets);
    }

    public void setResponse(String response) {
        CmdLineComboBoxWidget.setSelectedWidgetInListByValue(widgets, response);
    }

    public void draw() {
    }
}
