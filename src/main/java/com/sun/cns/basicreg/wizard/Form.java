/*
 * Holds one wizard page and answers questions about it by scanning its widgets in insertion order.
 * getNextIdentifier looks for a selected select entry, either standalone or inside a radio box,
 * that names its own target. getNumberedWidget maps a user's widget number to a widget. The jump,
 * URL and ends-wizard lookups build on that mapping and return null or false when the number lands
 * on another kind of widget.
 */
package com.sun.cns.basicreg.wizard;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * One page of the wizard: its flags, navigation targets and widgets in display order. Widget
 * numbers count, from 1, only the widgets a user can choose: response, select, box, jump and
 * link widgets.
 */
public class Form {
    private String id;
    private String title;
    private String nextId;
    private String backId;
    private boolean start;
    private boolean finish;
    private boolean navigator;
    private boolean popup;
    /**
     * The order of addWidget calls fixes both the display order and the widget numbers.
     */
    private List widgets = new ArrayList();

    public Form(String id, String title, String nextId, String backId,
                boolean start, boolean finish, boolean navigator, boolean popup) {
        this.id = id;
        this.title = title;
        this.nextId = nextId;
        this.backId = backId;
        this.start = start;
        this.finish = finish;
        this.navigator = navigator;
        this.popup = popup;
    }

    public void addWidget(Widget widget) {
        widgets.add(widget);
    }

    public List getWidgets() {
        return widgets;
    }

    public String getFormIdentifier() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getBackIdentifier() {
        return backId;
    }

    /**
     * The form's own next target, unless a selected entry names one with onclicknext.
     */
    public String getNextIdentifier() {
        // The first match in widget order wins, so a selected check box earlier on the form beats
        // a radio entry later on it.
        for (Iterator i = widgets.iterator(); i.hasNext();) {
            Widget widget = (Widget) i.next();
            List entries = new ArrayList();
            // Only standalone select widgets and radio box entries are checked; combo box entries
            // are not.
            if (widget instanceof SelectWidget) {
                entries.add(widget);
            } else if (widget instanceof RadioBoxWidget) {
                entries = ((RadioBoxWidget) widget).getWidgets();
            }
            for (Iterator j = entries.iterator(); j.hasNext();) {
                // Relies on every radio box entry being a SelectWidget, otherwise the cast throws
                // ClassCastException.
                SelectWidget entry = (SelectWidget) j.next();
                if (entry.isSelected() && entry.getOnClickNext() != null) {
                    return entry.getOnClickNext();
                }
            }
        }
        // Reached when no selected entry has an onclicknext target; the value returned is the
        // form's own nextId, which may be null.
        return nextId;
    }

    public boolean isStart() {
        return start;
    }

    public boolean isFinish() {
        return finish;
    }

    public boolean isNavigator() {
        return navigator;
    }

    public boolean isPopup() {
        return popup;
    }

    /**
     * The chosen widget, by its number, or null when the number names none.
     */
    public Widget getNumberedWidget(int widgetIndex) {
        // Numbers start at 1, so a widgetIndex of 0 or below matches nothing and gives null.
        int number = 0;
        for (Iterator i = widgets.iterator(); i.hasNext();) {
            Widget widget = (Widget) i.next();
            // Labels, HTML and icon labels are skipped and use up no numbers. For example, the
            // widgets [label, field, html, jump] make the field 1 and the jump 2.
            if (widget instanceof ResponseWidget || widget instanceof SelectWidget
                || widget instanceof RadioBoxWidget || widget instanceof ComboBoxWidget
                || widget instanceof JumpWidget || widget instanceof LinkWidget) {
                number++;
                if (number == widgetIndex) {
                    return widget;
                }
            }
        }
        return null;
    }

    public String getJumpToFormIdentifier(int widgetIndex) {
        Widget widget = getNumberedWidget(widgetIndex);
        if (widget instanceof JumpWidget) {
            return ((JumpWidget) widget).getJumpToFormIdentifier();
        }
        return null;
    }

    public String getURL(int widgetIndex) {
        Widget widget = getNumberedWidget(widgetIndex);
        if (widget instanceof LinkWidget) {
            return ((LinkWidget) widget).getURL();
        }
        return null;
    }

    public boolean getEndsWizard(int widgetIndex) {
        Widget widget = getNumberedWidget(widgetIndex);
        // False both when the number names no widget and when it names a widget that is not a
        // link.
        return (widget instanceof LinkWidget) && ((LinkWidget) widget).getEndsWizard();
    }
}
