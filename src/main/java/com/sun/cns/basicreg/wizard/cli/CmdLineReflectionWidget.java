/*
 * Computes a fixed display value once, when the widget is built, by reflection. It calls the
 * class's static getInstance(), then calls the named no-argument method on that instance, and
 * keeps the result as a string. draw() prints the label, when there is one, followed by that
 * value, and getValue() returns it unchanged.
 */
package com.sun.cns.basicreg.wizard.cli;

import com.sun.cns.basicreg.wizard.Widget;
import com.sun.cns.basicreg.wizard.WidgetType;

import java.lang.reflect.Method;
import java.util.logging.Logger;

/**
 * A read-only value computed by calling methodName() on the singleton getInstance() of
 * className, such as this system's host name.
 */
public class CmdLineReflectionWidget extends CmdLineWidget implements Widget {
    private static final Logger LOG = Logger.getLogger(CmdLineReflectionWidget.class.getName());
    private String value;

    public CmdLineReflectionWidget(String label, String className, String methodName) {
        this.text = label;
        this.type = WidgetType.REFLECTION;
        try {
            Class c = Class.forName(className);
            Object instance = c.getMethod("getInstance").invoke(null);
            Method method = c.getMethod(methodName);
            Object result = method.invoke(instance);
            // A null result becomes "", so neither getValue() nor draw() ever shows "null".
            value = (result == null ? "" : result.toString());
        } catch (Exception e) {
            LOG.severe(className + "." + methodName + ": " + e);
            value = "";
        }
    }

    public String getValue() {
        return value;
    }

    public void draw() {
        System.out.println((text == null ? "" : text + " ") + value);
    }
}
