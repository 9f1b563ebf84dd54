/*
 * Shows a Wizard's forms one at a time in a Swing dialog and writes each edit straight back into
 * the form's widget objects. create builds the frame on the event thread and keeps it in a static
 * field, and run then makes it visible. Back and Next prefer the form's own target identifier and
 * otherwise ask the wizard for its previous or next form. Next and Finish first pass validate,
 * which stops at the first failing widget and puts its message under the form. Finish passes the
 * form to wizard.output through a SwingWorker and, on code "0", closes the dialog and hands the
 * wizard's document to the listener.
 */
package com.sun.cns.basicreg.wizard.swing;

import com.sun.cns.basicreg.common.RegistrationListener;
import com.sun.cns.basicreg.wizard.ComboBoxWidget;
import com.sun.cns.basicreg.wizard.Form;
import com.sun.cns.basicreg.wizard.HTMLWidget;
import com.sun.cns.basicreg.wizard.JumpWidget;
import com.sun.cns.basicreg.wizard.LinkWidget;
import com.sun.cns.basicreg.wizard.RadioBoxWidget;
import com.sun.cns.basicreg.wizard.ResponseWidget;
import com.sun.cns.basicreg.wizard.SelectWidget;
import com.sun.cns.basicreg.wizard.Widget;
import com.sun.cns.basicreg.wizard.Wizard;
import com.sun.cns.basicreg.wizard.cli.CmdLineComboBoxWidget;
import com.sun.cns.basicreg.wizard.cli.CmdLinePasswordWidget;
import com.sun.cns.basicreg.wizard.cli.CmdLineRadioBoxWidget;
import com.sun.cns.basicreg.wizard.cli.CmdLineReflectionWidget;
import com.sun.cns.basicreg.wizard.cli.CmdLineWizard;
import com.sun.cns.basicreg.wizard.util.I18N;
import com.sun.cns.basicreg.wizard.util.ResponseError;
import com.sun.cns.basicreg.wizard.util.Validation;
import com.sun.cns.basicreg.wizard.util.Web;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.util.Iterator;
import java.util.List;

import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JEditorPane;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JPasswordField;
import javax.swing.JRadioButton;
import javax.swing.JScrollPane;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

/**
 * The graphical wizard: a window that shows the current form of a Wizard, with Back, Next,
 * Finish and Cancel offered by the same rules as the command line wizard. Finish registers
 * through Wizard.output and hands the output document to the RegistrationListener.
 */
public class WizardFrame {
    /**
     * Set by create and read by run; each create replaces it, so run shows only the most recently
     * built window.
     */
    private static WizardFrame instance = null;

    private Wizard wizard;
    private RegistrationListener listener;
    private JDialog window;
    /**
     * show rebuilds this panel for every form; it sits inside a scroll pane so that long forms
     * scroll.
     */
    private JPanel formPanel = new JPanel();
    private JLabel title = new JLabel();
    /**
     * Holds validation and registration errors; a single space instead of empty text keeps the
     * label one line tall, so the layout does not shift when a message appears.
     */
    private JLabel message = new JLabel(" ");
    private JButton back = new JButton(I18N.getString("wizard.back.btn"));
    private JButton next = new JButton(I18N.getString("wizard.next.btn"));
    private JButton finish = new JButton(I18N.getString("wizard.finish.btn"));
    private JButton cancel = new JButton(I18N.getString("wizard.cancel.btn"));

    /**
     * Needs the event thread, which create arranges; the first form is shown before pack so the
     * title and button states are set when the window first appears.
     */
    private WizardFrame(Frame parent, boolean modal, Wizard wizard, RegistrationListener listener) {
        this.wizard = wizard;
        this.listener = listener;
        window = new JDialog(parent, modal);
        // The title comes only from a CmdLineWizard; with any other Wizard the dialog keeps no
        // title.
        if (wizard instanceof CmdLineWizard) {
            window.setTitle(((CmdLineWizard) wizard).getTitle());
        }
        // The window's close button does not dispose the dialog directly but goes through close,
        // as Cancel does, so the auth frame is closed too.
        window.setDefaultCloseOperation(JDialog.DO_NOTHING_ON_CLOSE);
        window.addWindowListener(new WindowAdapter() {
            public void windowClosing(WindowEvent e) {
                close();
            }
        });
        title.setFont(title.getFont().deriveFont(16f));
        message.setForeground(Color.RED);
        formPanel.setLayout(new GridBagLayout());
        JPanel top = new JPanel(new BorderLayout());
        top.add(title, BorderLayout.NORTH);
        top.add(new JScrollPane(formPanel), BorderLayout.CENTER);
        top.add(message, BorderLayout.SOUTH);
        top.setBorder(BorderFactory.createEmptyBorder(12, 12, 12, 12));
        JPanel buttons = new JPanel(new FlowLayout(FlowLayout.RIGHT));
        buttons.add(back);
        buttons.add(next);
        buttons.add(finish);
        buttons.add(cancel);
        window.getContentPane().add(top, BorderLayout.CENTER);
        window.getContentPane().add(buttons, BorderLayout.SOUTH);
        back.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                // A form's own back identifier takes precedence; only without one does the wizard
                // step to its previous form.
                String backId = currentForm().getBackIdentifier();
                show(backId != null ? WizardFrame.this.wizard.getForm(backId)
                     : WizardFrame.this.wizard.getPreviousForm());
            }
        });
        next.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                // Nothing moves until the current form validates; on false, validate has already
                // set the error text.
                if (validate(currentForm())) {
                    String nextId = currentForm().getNextIdentifier();
                    show(nextId != null ? WizardFrame.this.wizard.getForm(nextId)
                         : WizardFrame.this.wizard.getNextFormForCLI());
                }
            }
        });
        finish.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                if (validate(currentForm())) {
                    finish();
                }
            }
        });
        cancel.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                close();
            }
        });
        // With a preferred size set, pack sizes the dialog to 640 by 480 rather than to the first
        // form's content.
        window.setPreferredSize(new Dimension(640, 480));
        show(wizard.getFirstForm());
        window.pack();
        window.setLocationRelativeTo(parent);
    }

    /**
     * Builds the window for this wizard; run() shows it.
     */
    public static void create(Frame parent, Boolean modal, Wizard wizard,
                              RegistrationListener listener, Integer runMode) throws Exception {
        // The anonymous Runnable needs final locals; invokeAndWait blocks until the frame exists,
        // so run can follow create directly, and it cannot be called from the event thread itself.
        final Frame owner = parent;
        // modal must not be null, since it is unboxed here.
        final boolean isModal = modal.booleanValue();
        final Wizard model = wizard;
        final RegistrationListener registrationListener = listener;
        SwingUtilities.invokeAndWait(new Runnable() {
            public void run() {
                instance = new WizardFrame(owner, isModal, model, registrationListener);
            }
        });
    }

    /**
     * Shows the window built by create(); a modal one returns when the wizard has closed.
     */
    public static void run() {
        // Without a prior create, nothing is shown.
        if (instance != null) {
            instance.window.setVisible(true);
        }
    }

    private Form currentForm() {
        return wizard.getCurrentForm();
    }

    /**
     * Cancel, the window's close button, a successful Finish and a link that ends the wizard all
     * come here; the wizard's CSM auth frame is closed before the dialog is disposed.
     */
    private void close() {
        wizard.closeCSMAuthFrame();
        window.dispose();
    }

    private void finish() {
        // Finish is disabled before output starts so a second click cannot send a second
        // registration; on failure, show re-enables it according to the form's flags.
        finish.setEnabled(false);
        final Form form = currentForm();
        new SwingWorker() {
            ResponseError result;

            public Object construct() {
                // The result is kept in a field as well as returned, because finished reads the
                // field.
                result = wizard.output(form);
                return result;
            }

            public void finished() {
                // Any code other than "0" keeps the window open; the message key is the code plus
                // ".msg" when the severity is W in either case, else ".err", so code 42 with
                // severity w looks up "42.msg", and I18N falls back to the key itself.
                if ("0".equals(result.getCode())) {
                    close();
                    // A null listener is allowed; the window still closes.
                    if (listener != null) {
                        listener.registrationCompleted(((CmdLineWizard) wizard).getDocument());
                    }
                } else {
                    boolean warning = "W".equalsIgnoreCase(result.getSeverity());
                    // show clears the message label, so the error text must be set after it.
                    show(form);
                    message.setText(I18N.getString(result.getCode() + (warning ? ".msg" : ".err")));
                }
            }
        }.start();
    }

    /**
     * Renders the form and offers the buttons its flags allow.
     */
    private void show(Form form) {
        title.setText(form.getTitle());
        message.setText(" ");
        // Discarding the old components loses no input, because every control has already written
        // its value into its widget.
        formPanel.removeAll();
        // One constraints object serves every row: gridx 0 with the default relative gridy stacks
        // each component under the previous one, filling the width.
        GridBagConstraints place = new GridBagConstraints();
        place.gridx = 0;
        place.anchor = GridBagConstraints.NORTHWEST;
        place.fill = GridBagConstraints.HORIZONTAL;
        place.weightx = 1;
        place.insets = new Insets(3, 3, 3, 3);
        for (Iterator i = form.getWidgets().iterator(); i.hasNext();) {
            formPanel.add(render((Widget) i.next()), place);
        }
        // A blank filler with weighty 1 takes all the spare height, which keeps the widgets at the
        // top instead of centred.
        place.weighty = 1;
        formPanel.add(new JPanel(), place);
        // A form is last when the wizard says so or when it is flagged as a finish form, and then
        // Finish replaces Next; a form whose isNavigator is false disables all four buttons, which
        // leaves its jump or link widgets, or the window's close button, as the way out.
        boolean last = wizard.isLastForm() || form.isFinish();
        back.setEnabled(!wizard.isFirstForm() && !form.isStart() && form.isNavigator());
        next.setEnabled(!last && form.isNavigator());
        finish.setEnabled(last && form.isNavigator());
        cancel.setEnabled(form.isNavigator());
        // Components were swapped while the panel may already be on screen, so it needs a new
        // layout and paint.
        formPanel.revalidate();
        formPanel.repaint();
    }

    /**
     * The first matching instanceof wins, so the order of the branches decides how a widget of two
     * types is shown, and an unknown widget falls through to a wrapped label. Every control writes
     * changes back into its widget as they happen, which is what validate and output read.
     */
    private JComponent render(final Widget widget) {
        // A null text becomes empty so that labels never show "null".
        String text = widget.getText() == null ? "" : widget.getText();
        if (widget instanceof ResponseWidget) {
            final ResponseWidget field = (ResponseWidget) widget;
            // A password widget gets a masked field; both kinds start with the widget's current
            // response, so returning to a form shows what was entered.
            final JTextField input = widget instanceof CmdLinePasswordWidget
                ? new JPasswordField(field.getResponse(), 24) : new JTextField(field.getResponse(), 24);
            input.setName(text);
            // All three events copy the whole text, so the response always equals what the field
            // shows, deletions included.
            input.getDocument().addDocumentListener(new DocumentListener() {
                public void insertUpdate(DocumentEvent e) {
                    field.setResponse(input.getText());
                }
                public void removeUpdate(DocumentEvent e) {
                    field.setResponse(input.getText());
                }
                public void changedUpdate(DocumentEvent e) {
                    field.setResponse(input.getText());
                }
            });
            return row(new JLabel((widget.isRequired() ? I18N.getString("is.required.lbl") : "") + text), input);
        } else if (widget instanceof SelectWidget) {
            final JCheckBox box = new JCheckBox(text, ((SelectWidget) widget).isSelected());
            box.addActionListener(new ActionListener() {
                public void actionPerformed(ActionEvent e) {
                    ((SelectWidget) widget).setSelected(box.isSelected());
                }
            });
            return box;
        } else if (widget instanceof RadioBoxWidget) {
            JPanel panel = new JPanel();
            panel.setLayout(new BoxLayout(panel, BoxLayout.Y_AXIS));
            panel.add(new JLabel(((CmdLineRadioBoxWidget) widget).getDisplayTitle()));
            // The ButtonGroup keeps the buttons exclusive only on screen; the listener does the
            // same for the model by selecting the clicked entry and clearing every other entry.
            ButtonGroup group = new ButtonGroup();
            final List entries = ((RadioBoxWidget) widget).getWidgets();
            for (Iterator i = entries.iterator(); i.hasNext();) {
                final SelectWidget entry = (SelectWidget) i.next();
                JRadioButton button = new JRadioButton(entry.getText(), entry.isSelected());
                button.addActionListener(new ActionListener() {
                    public void actionPerformed(ActionEvent e) {
                        for (Iterator j = entries.iterator(); j.hasNext();) {
                            SelectWidget other = (SelectWidget) j.next();
                            other.setSelected(other == entry);
                        }
                    }
                });
                group.add(button);
                panel.add(button);
            }
            return panel;
        } else if (widget instanceof ComboBoxWidget) {
            final CmdLineComboBoxWidget box = (CmdLineComboBoxWidget) widget;
            final JComboBox choice = new JComboBox();
            // A blank first item stands for no choice, and a null response selects it.
            choice.addItem("");
            for (Iterator i = box.getWidgets().iterator(); i.hasNext();) {
                choice.addItem(((Widget) i.next()).getText());
            }
            String selected = box.getResponse();
            // A response that matches no item text leaves the blank item selected, because an
            // uneditable combo box ignores an unknown item.
            choice.setSelectedItem(selected == null ? "" : selected);
            // The listener is added after the initial selection, so setting that selection writes
            // nothing back; choosing the blank item sets the response to "".
            choice.addActionListener(new ActionListener() {
                public void actionPerformed(ActionEvent e) {
                    box.setResponse((String) choice.getSelectedItem());
                }
            });
            return row(new JLabel(box.getDisplayTitle()), choice);
        } else if (widget instanceof JumpWidget || widget instanceof LinkWidget) {
            JButton button = new JButton(text);
            button.addActionListener(new ActionListener() {
                public void actionPerformed(ActionEvent e) {
                    // Jumps bypass validate, unlike Next, and do nothing when getForm gives null.
                    if (widget instanceof JumpWidget) {
                        Form target = wizard.getForm(((JumpWidget) widget).getJumpToFormIdentifier());
                        if (target != null) {
                            show(target);
                        }
                    } else {
                        // Web prints the URL when no browser starts; the wizard closes afterwards
                        // only for a link that ends it.
                        Web.execURL(((LinkWidget) widget).getURL());
                        if (((LinkWidget) widget).getEndsWizard()) {
                            close();
                        }
                    }
                }
            });
            return button;
        } else if (widget instanceof HTMLWidget) {
            JEditorPane pane = new JEditorPane("text/html", text);
            pane.setEditable(false);
            return pane;
        } else if (widget instanceof CmdLineReflectionWidget) {
            return new JLabel(text + " " + ((CmdLineReflectionWidget) widget).getValue());
        }
        // The fixed body width makes long text wrap instead of widening the dialog.
        return new JLabel("<html><body style='width: 440px'>" + text + "</body></html>");
    }

    private static JComponent row(JComponent label, JComponent input) {
        // Label and input side by side, left aligned, with a 6 pixel gap.
        JPanel panel = new JPanel(new FlowLayout(FlowLayout.LEFT, 6, 0));
        panel.add(label);
        panel.add(input);
        return panel;
    }

    /**
     * The command line wizard's rules: each field and password passes Validation, the two
     * passwords of a form match, and a required box or check box is selected.
     */
    private boolean validate(Form form) {
        // The first password seen on the form; every later password is compared with it, so with
        // three, the third is checked against the first rather than the second.
        String firstPassword = null;
        for (Iterator i = form.getWidgets().iterator(); i.hasNext();) {
            Widget widget = (Widget) i.next();
            // The widget's text is the argument for the "must be selected" message.
            Object[] args = new Object[] {widget.getText()};
            String error = null;
            if (widget instanceof ResponseWidget) {
                String value = ((ResponseWidget) widget).getResponse();
                error = Validation.validateValue(value, widget);
                // The match check runs only once the field itself is valid, so Validation reports
                // an empty or malformed password first.
                if (error == null && widget instanceof CmdLinePasswordWidget) {
                    if (firstPassword == null) {
                        firstPassword = value;
                    } else if (!firstPassword.equals(value)) {
                        error = I18N.getString("cli.passwordnotmatch.msg");
                    }
                }
            } else if (widget.isRequired() && (widget instanceof RadioBoxWidget || widget instanceof ComboBoxWidget)) {
                // A required radio or combo box passes when at least one of its entries is
                // selected.
                List entries = widget instanceof RadioBoxWidget ? ((RadioBoxWidget) widget).getWidgets()
                    : ((ComboBoxWidget) widget).getWidgets();
                boolean selected = false;
                for (Iterator j = entries.iterator(); j.hasNext();) {
                    selected |= ((SelectWidget) j.next()).isSelected();
                }
                if (!selected) {
                    error = I18N.getFormattedString("cli.mustbeselected.msg", args);
                }
            } else if (widget instanceof SelectWidget && widget.isRequired()
                       && !((SelectWidget) widget).isSelected()) {
                error = I18N.getFormattedString("cli.mustbeselected.msg", args);
            }
            // Only the first error is shown and checking stops there; true means every widget
            // passed.
            if (error != null) {
                message.setText(error);
                return false;
            }
        }
        return true;
    }
}
