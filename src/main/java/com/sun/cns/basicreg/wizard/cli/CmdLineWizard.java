package com.sun.cns.basicreg.wizard.cli;

import com.sun.cns.basicreg.BasicReg;
import com.sun.cns.basicreg.adapter.AssetAdapter;
import com.sun.cns.basicreg.adapter.CCRAdapter;
import com.sun.cns.basicreg.adapter.CSMAuthAdapter;
import com.sun.cns.basicreg.adapter.LPSAdapter;
import com.sun.cns.basicreg.adapter.eCRAdapter;
import com.sun.cns.basicreg.common.CommonUtil;
import com.sun.cns.basicreg.common.Profile;
import com.sun.cns.basicreg.common.ProxyManager;
import com.sun.cns.basicreg.wizard.ComboBoxWidget;
import com.sun.cns.basicreg.wizard.Form;
import com.sun.cns.basicreg.wizard.RadioBoxWidget;
import com.sun.cns.basicreg.wizard.ResponseWidget;
import com.sun.cns.basicreg.wizard.SelectWidget;
import com.sun.cns.basicreg.wizard.Widget;
import com.sun.cns.basicreg.wizard.Wizard;
import com.sun.cns.basicreg.wizard.util.ResponseError;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.MissingResourceException;
import java.util.Properties;
import java.util.ResourceBundle;
import java.util.logging.Logger;

import org.jdom.CDATA;
import org.jdom.Document;
import org.jdom.Element;
import org.jdom.filter.ElementFilter;
import org.jdom.input.SAXBuilder;

/**
 * The wizard model read from a profile resource (wizards/*.xml): an ordered list of forms, the
 * current one, and the forms visited on the way to it. The same model is driven by the command
 * line controller and by the graphical WizardFrame.
 *
 * Profile shape: a root wizard element (attributes outputfile, title) holding form elements
 * (id, title, next, back, start, finish, navigator, popup) whose children are the widgets: label,
 * field, password, select, radiobox, combobox, reflection, html, jump and link. Values that start
 * with _i18n. are looked up in the i18n/xmlValueStrings bundle.
 */
public class CmdLineWizard implements Wizard {
    private static final Logger LOG = Logger.getLogger(CmdLineWizard.class.getName());
    private static final String I18N_PREFIX = "_i18n.";
    private static ResourceBundle xmlValues = ResourceBundle.getBundle("i18n/xmlValueStrings");

    private String title;
    private String outputFile;
    private List forms = new ArrayList();
    private int current = 0;
    /** Indices of the forms visited before the current one, oldest first. */
    private List history = new ArrayList();
    private Document document;

    public CmdLineWizard(String profile) throws Exception {
        InputStream in = getClass().getClassLoader().getResourceAsStream(profile);
        Element root = new SAXBuilder().build(in).getRootElement();
        title = getAttributeValue(root, "title");
        outputFile = root.getAttributeValue("outputfile");
        for (Iterator i = root.getChildren("form").iterator(); i.hasNext();) {
            Element formElement = (Element) i.next();
            Form form = new Form(formElement.getAttributeValue("id"),
                                 getAttributeValue(formElement, "title"),
                                 formElement.getAttributeValue("next"),
                                 formElement.getAttributeValue("back"),
                                 CmdLineWidget.isYes(formElement.getAttributeValue("start")),
                                 CmdLineWidget.isYes(formElement.getAttributeValue("finish")),
                                 !"no".equalsIgnoreCase(formElement.getAttributeValue("navigator")),
                                 CmdLineWidget.isYes(formElement.getAttributeValue("popup")));
            for (Iterator j = formElement.getChildren().iterator(); j.hasNext();) {
                form.addWidget(createWidget(form, (Element) j.next()));
            }
            forms.add(form);
        }
    }

    /**
     * Runs the wizard on the command line.
     * @return the output document after Finish, or null.
     */
    public Document run() {
        return new CmdLineController(this).run();
    }

    public String getTitle() {
        return title;
    }

    public Document getDocument() {
        return document;
    }

    /**
     * The display text of a widget element: its text attribute, else its own text.
     */
    public static String getText(Element e) {
        String text = e.getAttributeValue("text");
        return i18n(text != null ? text : e.getTextTrim());
    }

    /**
     * @return the attribute's value, or null when the element does not have it.
     */
    public static String getAttributeValue(Element e, String name) {
        return i18n(e.getAttributeValue(name));
    }

    private static String i18n(String value) {
        if (value != null && value.startsWith(I18N_PREFIX)) {
            try {
                return xmlValues.getString(value);
            } catch (MissingResourceException e) {
                LOG.warning("no value for " + value);
            }
        }
        return value;
    }

    static Widget createSelectWidget(Form form, Element e) {
        return new CmdLineSelectWidget(form, getText(e), getAttributeValue(e, "reload"),
            getAttributeValue(e, "onclicknext"), getAttributeValue(e, "required"),
            getAttributeValue(e, "editable"), getAttributeValue(e, "pattern"),
            getAttributeValue(e, "patternError"), getAttributeValue(e, "match"),
            getAttributeValue(e, "matchError"), getAttributeValue(e, "note"),
            getAttributeValue(e, "fontsize"), getAttributeValue(e, "fontstyle"),
            getAttributeValue(e, "newrow"), getAttributeValue(e, "leftAt"),
            getAttributeValue(e, "rightTo"), getAttributeValue(e, "fontcolor"),
            e.getAttributeValue("id"), e.getAttributeValue("selected"),
            getAttributeValue(e, "toolTip"), null, null, getAttributeValue(e, "mnemonic"), null);
    }

    private Widget createWidget(Form form, Element e) {
        String name = e.getName();
        String id = e.getAttributeValue("id");
        if (name.equals("field") || name.equals("password")) {
            String required = e.getAttributeValue("required");
            String pattern = e.getAttributeValue("pattern");
            String patternError = getAttributeValue(e, "patternError");
            String match = e.getAttributeValue("match");
            String matchError = getAttributeValue(e, "matchError");
            if (name.equals("password")) {
                return new CmdLinePasswordWidget(form, id, getText(e), required, pattern,
                                                 patternError, match, matchError);
            }
            return new CmdLineFieldWidget(form, id, getText(e), required, pattern,
                                          patternError, match, matchError,
                                          getAttributeValue(e, "default"));
        } else if (name.equals("select")) {
            return createSelectWidget(form, e);
        } else if (name.equals("radiobox")) {
            return new CmdLineRadioBoxWidget(form, e, id, getAttributeValue(e, "title"),
                                             e.getAttributeValue("required"));
        } else if (name.equals("combobox")) {
            return new CmdLineComboBoxWidget(form, getAttributeValue(e, "title"),
                e.getAttributeValue("reload"), e, e.getAttributeValue("required"),
                e.getAttributeValue("editable"), e.getAttributeValue("scrollable"),
                e.getAttributeValue("load"), getAttributeValue(e, "default"),
                e.getAttributeValue("size"), null, null, null, null, null, null, null, id,
                null, null, null, null, getAttributeValue(e, "toolTip"), null, null, null, null);
        } else if (name.equals("reflection")) {
            CmdLineReflectionWidget widget = new CmdLineReflectionWidget(getText(e),
                e.getAttributeValue("className"), e.getAttributeValue("methodName"));
            widget.id = id;
            return widget;
        } else if (name.equals("html")) {
            return new CmdLineHTMLWidget(id, getText(e));
        } else if (name.equals("jump")) {
            return new CmdLineJumpWidget(getText(e), e.getAttributeValue("form"));
        } else if (name.equals("link")) {
            return new CmdLineLinkWidget(getText(e), getAttributeValue(e, "url"),
                                         e.getAttributeValue("endswizard"));
        }
        return new CmdLineUnknownWidget(getText(e));
    }

    public Form getFirstForm() {
        history.clear();
        current = 0;
        return getCurrentForm();
    }

    public Form getCurrentForm() {
        return (Form) forms.get(current);
    }

    /**
     * Moves to the form with this id, remembering the current one for Previous. Going to a form
     * visited before goes back to it: the forms after it are no longer on the path.
     * @return the form, or null when no form has the id.
     */
    public Form getForm(String formId) {
        int index = getFormIndex(formId);
        if (index < 0) {
            return null;
        }
        int visited = history.indexOf(Integer.valueOf(index));
        if (visited >= 0) {
            history.subList(visited, history.size()).clear();
        } else if (index != current) {
            history.add(Integer.valueOf(current));
        }
        current = index;
        return getCurrentForm();
    }

    public Form getPreviousForm() {
        if (!history.isEmpty()) {
            current = ((Integer) history.remove(history.size() - 1)).intValue();
        } else if (current > 0) {
            current--;
        }
        return getCurrentForm();
    }

    public Form getNextFormForCLI() {
        if (current < forms.size() - 1) {
            history.add(Integer.valueOf(current));
            current++;
        }
        return getCurrentForm();
    }

    public int getFormIndex(String formId) {
        for (int i = 0; i < forms.size(); i++) {
            if (formId.equals(((Form) forms.get(i)).getFormIdentifier())) {
                return i;
            }
        }
        return -1;
    }

    public void setFormIndex(int index) {
        current = index;
    }

    public boolean isFirstForm() {
        return current == 0;
    }

    public boolean isLastForm() {
        return current == forms.size() - 1;
    }

    public void closeCSMAuthFrame() {
        CSMAuthAdapter.getInstance().closeFrame();
    }

    /**
     * The forms visited so far, in order, ending with the current one.
     */
    private List visitedForms() {
        List visited = new ArrayList();
        for (Iterator i = history.iterator(); i.hasNext();) {
            visited.add(forms.get(((Integer) i.next()).intValue()));
        }
        visited.add(getCurrentForm());
        return visited;
    }

    /**
     * Builds the output document: a widget element with a response for each widget that has an
     * id on the visited forms.
     */
    private Document buildDocument() {
        Element root = new Element("wizard");
        root.setAttribute("outputfile", outputFile);
        for (Iterator i = visitedForms().iterator(); i.hasNext();) {
            for (Iterator j = ((Form) i.next()).getWidgets().iterator(); j.hasNext();) {
                Widget widget = (Widget) j.next();
                String id = ((CmdLineWidget) widget).getId();
                if (id == null) {
                    continue;
                }
                String value = null;
                if (widget instanceof ResponseWidget) {
                    value = ((ResponseWidget) widget).getResponse();
                } else if (widget instanceof SelectWidget) {
                    value = ((SelectWidget) widget).isSelected() ? "true" : "";
                } else if (widget instanceof RadioBoxWidget) {
                    value = ((CmdLineRadioBoxWidget) widget).getResponse();
                } else if (widget instanceof ComboBoxWidget) {
                    value = ((CmdLineComboBoxWidget) widget).getResponse();
                } else if (widget instanceof CmdLineReflectionWidget) {
                    value = ((CmdLineReflectionWidget) widget).getValue();
                }
                Element response = new Element("response");
                response.addContent(new CDATA(value == null ? "" : value));
                root.addContent(new Element("widget").setAttribute("id", id).addContent(response));
            }
        }
        return new Document(root);
    }

    /**
     * Finishes the wizard: builds the output document and, when this run has collected the
     * system advertisement, does what the path asks through the adapters: never register, or
     * the proxy, the local patch server, the account (log in, or create it on the create-account
     * path) and the asset.
     * @return code "0", or the first error of an adapter.
     */
    public ResponseError output(Form form) {
        document = buildDocument();
        ResponseError ok = new ResponseError("", "wizard", "0", "I");
        if (BasicReg.getSystemAdvertisement() == null) {
            // the console run collects no advertisement: nothing is registered
            return ok;
        }
        try {
            if (Profile.DO_NEVER_REGISTER_FORM_ID.equals(form.getFormIdentifier())) {
                CCRAdapter.setValueThroughCSMAuth(CCRAdapter.REG_REQUIRED, "false");
                return ok;
            }
            ResponseError error = applyProxy();
            if (error != null) {
                return error;
            }
            Document result;
            if (!findEntry("patchURL").equals("")) {
                result = new LPSAdapter(document).setURL();
                if ((error = firstError(result)) != null) {
                    return error;
                }
            }
            if (findEntry("username").equals("")) {
                return ok;
            }
            if (isCreateAccountPath()) {
                result = new eCRAdapter(document).registerUser();
            } else {
                result = BasicReg.authenticateUser(document);
            }
            if ((error = firstError(result)) != null) {
                return error;
            }
            String token = result.getRootElement().getChildText("Response");
            result = new AssetAdapter(document).registerXMLAsset(token);
            error = firstError(result);
            return error != null ? error : ok;
        } catch (Exception e) {
            LOG.severe(CommonUtil.getStackTrace(e));
            return new ResponseError(e.toString(), "wizard", "230", "F");
        }
    }

    private boolean isCreateAccountPath() {
        for (Iterator i = visitedForms().iterator(); i.hasNext();) {
            String id = ((Form) i.next()).getFormIdentifier();
            if (id != null && id.toLowerCase().indexOf("createaccount") >= 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * The response of the first widget with this id in the output document, or "".
     */
    private String findEntry(String id) {
        for (Iterator i = document.getRootElement().getChildren("widget").iterator(); i.hasNext();) {
            Element widget = (Element) i.next();
            if (id.equals(widget.getAttributeValue("id"))) {
                return widget.getChildText("response");
            }
        }
        return "";
    }

    /**
     * Applies the proxy of the proxy form, when it was visited and enabled, and stores it in CCR.
     * @return error 610 when the proxy does not work, else null.
     */
    private ResponseError applyProxy() {
        String host = findEntry("server");
        String port = findEntry("port");
        if (findEntry("enable").equals("") || host.equals("")) {
            return null;
        }
        Properties proxy = new Properties();
        proxy.setProperty("http.proxySet", "true");
        proxy.setProperty("http.proxyHost", host);
        proxy.setProperty("http.proxyPort", port);
        proxy.setProperty("https.proxySet", "true");
        proxy.setProperty("https.proxyHost", host);
        proxy.setProperty("https.proxyPort", port);
        String user = findEntry("proxyUser");
        String password = findEntry("proxyPass");
        boolean auth = !findEntry("proxyAuth").equals("") && !user.equals("");
        if (auth) {
            proxy.setProperty("http.proxyUser", user);
            proxy.setProperty("https.proxyUser", user);
            proxy.setProperty("http.proxyPassword", password);
            proxy.setProperty("https.proxyPassword", password);
        }
        if (!ProxyManager.getInstance().setProxySettings(proxy)) {
            return new ResponseError("", "proxy", "610", "F");
        }
        CCRAdapter.setValueThroughCSMAuth(CCRAdapter.HTTP_PROXY_IP, host);
        CCRAdapter.setValueThroughCSMAuth(CCRAdapter.HTTP_PROXY_PORT, port);
        if (auth) {
            CCRAdapter.setValueThroughCSMAuth(CCRAdapter.HTTP_PROXY_AUTH, user + ":" + password);
        }
        return null;
    }

    /**
     * The first Error of a response document, or null when it has none.
     */
    private static ResponseError firstError(Document result) {
        Iterator errors = result.getDescendants(new ElementFilter("Error"));
        if (!errors.hasNext()) {
            return null;
        }
        Element error = (Element) errors.next();
        return new ResponseError(error.getText(), error.getAttributeValue("type"),
                                 error.getAttributeValue("code"), error.getAttributeValue("severity"));
    }
}
