/*
 * Builds a modal Swing dialog showing a message, a list of string items and confirm and cancel
 * buttons, and reports the user's choice to a ConfirmationListener. The constructor creates every
 * component and then wires layout, listeners and localized text in a fixed order. Button clicks
 * and the Enter and Escape bindings reach onConfirm() and onCancel() through small relay classes,
 * which call back into the listener with this dialog. setListener() must come before any button
 * handling, because the callbacks use the listener and the same call is what shows the dialog.
 * Layout constraints, resource keys and action names come from a table of XOR-decoded strings
 * built at class load.
 */
package com.elrorio.inet.mft.subsystems.gui;

import com.elrorio.util.Checks;
import com.elrorio.util.LocalizedStrings;
import com.elrorio.util.gui.elements.ElementList;
import com.elrorio.util.gui.elements.Flags;
import com.elrorio.util.gui.tools.GuiLayouts;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.event.KeyEvent;

import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;

import net.miginfocom.swing.MigLayout;

/**
 * A confirmation dialog with configurable text and items.
 */
public class ConnectionDialog {

    /**
     * Item strings handed to the ElementList when the dialog is created; decoded once per class
     * load.
     */
    private static final String[] labels = {decodeString(decodeChars("\034\014\033\012\146")), decodeString(decodeChars("\033\023\004\012\144")), decodeString(decodeChars("\033\023\004\012\144\141\156")), decodeString(decodeChars("\033\023\004\012\144\141\155")), decodeString(decodeChars("\033\023\004\012\144\141\154"))};

    /**
     * Applied by configureDialog() as the initial size, 400 wide by 300 high.
     */
    private static final Dimension defaultSize = new Dimension(400, 300);

    /**
     * Looks up the title, message and button texts in applyText(); the static encodedStrings table
     * is filled at class load, before any instance field runs, so reading it here works despite
     * its later declaration.
     */
    private final LocalizedStrings resources = new LocalizedStrings(encodedStrings[0]);

    private final JDialog dialog;

    private final JLabel messageLabel;

    final ElementList<String> itemList;

    private final JButton confirmButton;

    private final JButton cancelButton;

    /**
     * Null until setListener() is called; onConfirm() and onCancel() dereference it.
     */
    private ConfirmationListener listener;

    /**
     * Other members read this table by position, for the resource name, layout constraints, text
     * keys and action names, so reordering or removing an entry shifts every later index those
     * uses depend on.
     */
    private static final String[] encodedStrings = {decodeString(decodeChars("\054\060\072\122\060\043\055\070\016\074\040\161\076\022\060\073\161\072\032\041\141\054\042\036\046\066\054\043\031\070\074\161\060\011\074\141\055\062\017\072\072\055\064\031\046\141\014\043\016\074\041\070\044")),
            decodeString(decodeChars("\024\070\045\023\042\143\071\076\020\071\022")),
            decodeString(decodeChars("\046\061\044\031\041\074\177\147")),
            decodeString(decodeChars("\050\055\070\013")),
            decodeString(decodeChars("\024\070\045\023\042\143\071\076\020\071\022")),
            decodeString(decodeChars("\000\024")),
            decodeString(decodeChars("\034\014\033\134\005\075\060\043\023\066\040\063\044")),
            decodeString(decodeChars("\131")),
            decodeString(decodeChars("\125")),
            decodeString(decodeChars("\034\072\073\031\066\073\177\043\024\060\157\072\071\035\067\043\072\063\134\045\075\060\043\023\066\040\063\044\106")),
            decodeString(decodeChars("\014\076\071\037\060\043")),
            decodeString(decodeChars("\077\052\044\024\016\022\004\012")),
            decodeString(decodeChars("\073\076\060\134\072\044")),
            decodeString(decodeChars("\001\060\045\010\075")),
            decodeString(decodeChars("\034\060\042\010\075")),
            decodeString(decodeChars("\014\072\071\010\060\075")),
            decodeString(decodeChars("\054\076\071\037\060\043")),
            decodeString(decodeChars("\054\060\071\032\074\075\062"))};

    /**
     * Every component field is assigned before initialize() runs, because the layout, binding and
     * text steps all use them.
     */
    public ConnectionDialog(Component parent) {
        this.dialog = GuiLayouts.dialogFor(parent);
        this.messageLabel = new JLabel();
        itemList = new ElementList<String>(labels, false);
        this.confirmButton = new JButton();
        this.cancelButton = new JButton();

        initialize();
    }

    /**
     * Sets the listener for dialog events and shows the dialog.
     *
     * @param listener action listener for dialog events
     */
    public void setListener(ConfirmationListener listener) {
        Checks.notNull(listener);
        this.listener = listener;
        // Centers the dialog over the component that parents it, each time the listener is set.
        this.dialog.setLocationRelativeTo(this.dialog.getParent());
        // The dialog is modal, so this call blocks the caller until the dialog is hidden or
        // disposed.
        this.dialog.setVisible(true);
    }

    /**
     * Closes the dialog.
     */
    public void close() {
        dialog.dispose();
    }

    /**
     * Returns underlying dialog.
     *
     * @return dialog
     */
    public JDialog getDialog() {
        return dialog;
    }

    /**
     * Sets available items.
     *
     * @param items items
     */
    public void setItems(String... items) {
        itemList.setActivatable(items);
    }

    /**
     * Returns selected items.
     *
     * @return selected items
     */
    public String[] getItems() {
        return itemList.getSelectedItems();
    }

    /**
     * Selects the given items.
     *
     * @param selection items to select
     */
    public void setSelection(String... selection) {
        // A null selection is replaced with an empty array, so the list always receives a non-null
        // array.
        itemList.setSelected(
                selection != null ? selection : new String[]{}
        );
    }

    protected void removeItem(int n) {
        // An index of -1 is ignored, so callers can pass a "nothing selected" value without
        // checking it first.
        if (n != -1) {
            itemList.activateAt(n);
        }
    }

    protected void onConfirm() {
        // Requires setListener() to have been called first; the listener receives this dialog so
        // it can read items or call close().
        listener.onConfirm(this);
    }

    protected void onCancel() {
        listener.onCancel(this);
    }

    private void initialize() {
        // configureDialog() must run first: bindListeners() casts the content pane to JComponent,
        // which only holds once buildContentPane() has installed its JPanel.
        configureDialog();
        bindListeners();
        applyText();
    }

    private void configureDialog() {
        dialog.setContentPane(buildContentPane());
        // The window's close button does nothing by itself; closing is left to the window listener
        // and to close().
        dialog.setDefaultCloseOperation(JDialog.DO_NOTHING_ON_CLOSE);
        dialog.setModal(true);
        dialog.setSize(defaultSize);
    }

    private void bindListeners() {

        // window
        dialog.addWindowListener(new DialogWindowListener(this));

        // list
        itemList.getListView().addMouseListener(new ListMouseListener(this));
        itemList.getListView().addKeyListener(new ListKeyListener(this));

        // buttons
        confirmButton.addActionListener(new ConfirmButtonRelay(this));
        cancelButton.addActionListener(new CancelButtonRelay(this));
        // Enter and Escape are bound on the content pane under the action names in entries 17 and
        // 16, using each button's Action.
        GuiLayouts.bindKeyPlain((JComponent) dialog.getContentPane(), KeyEvent.VK_ENTER, encodedStrings[17], confirmButton.getAction());
        GuiLayouts.bindKeyPlain((JComponent) dialog.getContentPane(), KeyEvent.VK_ESCAPE, encodedStrings[16], cancelButton.getAction());

    }

    private void applyText() {

        // dialog
        dialog.setTitle(resources.getString2(encodedStrings[6]));

        // labels
        messageLabel.setText(resources.getString2(encodedStrings[9]));

        // buttons
        confirmButton.setText(resources.getString2(encodedStrings[5]));
        // Mnemonic characters are looked up separately from the button texts, through getChar().
        confirmButton.setMnemonic(resources.getChar(encodedStrings[8]));
        cancelButton.setText(resources.getString2(encodedStrings[10]));
        cancelButton.setMnemonic(resources.getChar(encodedStrings[7]));

        // Must come after both setText() calls, since the preferred widths being equalized depend
        // on the button texts.
        GuiLayouts.equalizePreferredWidths(confirmButton, cancelButton);
    }

    private JComponent buildContentPane() {
        JPanel contentPanel = new JPanel(new BorderLayout(0, 0));
        // The header, list and button panels go into the BorderLayout regions named by entries 13,
        // 15 and 14.
        contentPanel.add(buildHeaderPanel(), encodedStrings[13]);
        contentPanel.add(buildListPanel(), encodedStrings[15]);
        contentPanel.add(buildButtonPanel(), encodedStrings[14]);
        return contentPanel;
    }

    private JPanel buildHeaderPanel() {
        // Left-aligned flow with 12-pixel horizontal and vertical gaps around the message label.
        JPanel headerPanel = new JPanel(new FlowLayout(FlowLayout.LEFT, 12, 12));
        headerPanel.setBackground(Color.WHITE);
        headerPanel.add(messageLabel);
        headerPanel.setBorder(new Flags());
        return headerPanel;
    }

    private JPanel buildListPanel() {
        // layout, columns, rows
        JPanel contentPanel = new JPanel(new MigLayout(encodedStrings[2], encodedStrings[1], encodedStrings[4]));
        // Wraps the list view so long item lists scroll inside the panel's fixed area.
        JScrollPane scrollPanel = new JScrollPane(itemList.getListView());
        contentPanel.add(scrollPanel, encodedStrings[3]);
        contentPanel.setBorder(GuiLayouts.framedBorder());
        return contentPanel;
    }

    private JPanel buildButtonPanel() {
        // layout, columns, rows
        JPanel buttonPanel = new JPanel(new MigLayout(encodedStrings[2], encodedStrings[11], ""));
        buttonPanel.add(confirmButton, encodedStrings[12]);
        buttonPanel.add(cancelButton);
        buttonPanel.setBorder(GuiLayouts.emptyBorder());
        return buttonPanel;
    }

    /**
     * XORs each char with a key that cycles every five positions through 79, 95, 87, 124 and 85;
     * for example, index 7 uses 87 because 7 % 5 = 2.
     */
    private static String decodeString(char[] a) {
        for (int i = 0; i < a.length; i++) {
            int key;
            switch (i % 5) {
                case 0: key = 79; break;
                case 1: key = 95; break;
                case 2: key = 87; break;
                case 3: key = 124; break;
                default: key = 85; break;
            }
            // Changes the array in place, so the array from decodeChars() is consumed by this
            // call.
            a[i] ^= key;
        }
        // Interning makes equal decoded strings share a single instance.
        return new String(a).intern();
    }

    /**
     * Converts the string to a fresh char array for decodeString() to rewrite.
     */
    private static char[] decodeChars(String s) {
        char ac[] = s.toCharArray();
        // Only single-char input gets this extra XOR with 0x55, applied before the positional key
        // in decodeString(); longer input is returned unchanged.
        if (ac.length < 2) {
            ac[0] ^= 0x55;
        }
        return ac;
    }
}
