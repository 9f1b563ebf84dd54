package com.sun.cns.basicreg.wizard.util;

import com.sun.cns.basicreg.common.Profile;
import com.sun.cns.basicreg.wizard.ResponseWidget;
import com.sun.cns.basicreg.wizard.Widget;
import com.sun.cns.basicreg.wizard.cli.CmdLineWidget;

import java.util.Iterator;

/**
 * Checks a typed value against its widget's rules: required, pattern (a regular expression or
 * one of the Z markers of Profile) and match (a literal, or $WID:id for another widget's value).
 */
public class Validation {
    private static final String EMAIL_REGEX = "[^@\\s]+@[^@\\s]+\\.[^@\\s]+";
    private static final String PHONE_REGEX = "[0-9+()\\-. ]{5,}";
    private static final String PATCH_URL_REGEX = "(http|https|file)://\\S+";

    /**
     * @return null when the value is valid, else the message that tells why not.
     */
    public static String validateValue(String value, Widget widget) {
        if (!(widget instanceof CmdLineWidget)) {
            return null;
        }
        CmdLineWidget rules = (CmdLineWidget) widget;
        if (value == null || value.trim().length() == 0) {
            return rules.isRequired()
                ? I18N.getFormattedString("cli.isinvalid.msg", new Object[] {widget.getText()}) : null;
        }
        String pattern = rules.getValidPattern();
        if (pattern != null && pattern.length() > 0 && !value.matches(toRegex(pattern))) {
            return message(rules.getPatternError(), widget);
        }
        String match = rules.getValidMatch();
        if (match != null && match.length() > 0 && !value.equals(matchValue(match, rules))) {
            return message(rules.getMatchError(), widget);
        }
        return null;
    }

    private static String toRegex(String pattern) {
        if (pattern.equals(Profile.EMAIL_PATTERN)) {
            return EMAIL_REGEX;
        } else if (pattern.equals(Profile.PHONE_PATTERN)) {
            return PHONE_REGEX;
        } else if (pattern.equals(Profile.PATCH_URL_PATTERN)) {
            return PATCH_URL_REGEX;
        } else if (pattern.equals(Profile.ACCEPT_TOU_PATTERN)
                   || pattern.equals(Profile.ACCEPT_INFO_PATTERN)) {
            return "(?s).+";
        }
        return pattern;
    }

    /**
     * The value to match: the literal, or the response of the widget named after $WID: on the
     * same form.
     */
    private static String matchValue(String match, CmdLineWidget rules) {
        if (!match.startsWith(Profile.WID_FLAG) || rules.getForm() == null) {
            return match;
        }
        String id = match.substring(Profile.WID_FLAG.length());
        for (Iterator i = rules.getForm().getWidgets().iterator(); i.hasNext();) {
            Object other = i.next();
            if (other instanceof CmdLineWidget && id.equals(((CmdLineWidget) other).getId())
                && other instanceof ResponseWidget) {
                return ((ResponseWidget) other).getResponse();
            }
        }
        return null;
    }

    private static String message(String error, Widget widget) {
        return error != null ? error
            : I18N.getFormattedString("cli.isinvalid.msg", new Object[] {widget.getText()});
    }
}
