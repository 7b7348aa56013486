/*
 * Swing panel for the domain account authentication choice: it owns a single panel with a
 * BorderLayout, gives a fixed title and a localized description, and passes apply and reload
 * requests on to one listener. setListener must run before notifyApply or notifyReload, because
 * both call the stored listener directly. The constructor builds the layout, so the component is
 * ready as soon as the panel exists.
 */
package com.elrorio.inet.mft.subsystems.gui.domain.authentication.domain;

import com.elrorio.inet.mft.subsystems.gui.domain.ServicePanel;
import com.elrorio.util.Checks;
import com.elrorio.util.LocalizedStrings;

import java.awt.BorderLayout;

import javax.swing.JComponent;
import javax.swing.JPanel;

public class AccountAuthenticationPanel implements ServicePanel {

    /**
     * Entries 0 and 1 are unmasked once, when the class loads. Entry 2 is the plain title that
     * getTitle returns.
     */
    private static final String[] strings = new String[]{decode(""), decode("f\024X\030+i\011ZD'jU\\X+qUXP:+\010@T=|\010AS#vURC'+\011PE!p\011VS=+(AD'k\034F"), "Domain accounts"};

    /**
     * Message bundle named by the second unmasked entry; getDescription looks up its text here
     * with the first entry as the key.
     */
    private final LocalizedStrings messages = new LocalizedStrings(strings[1]);

    /* UI Elements */
    private final JPanel panel = new JPanel();

    private AccountAuthenticationListener listener;

    public AccountAuthenticationPanel() {
        initView();
    }

    /**
     * Checks.notNull rejects a null listener, and a later call replaces the earlier one.
     */
    public void setListener(AccountAuthenticationListener listener) {
        Checks.notNull(listener);
        this.listener = listener;
    }

    public String getTitle() {
        return strings[2];
    }

    public String getDescription() {
        return messages.getString2(strings[0]);
    }

    public JComponent getComponent() {
        return panel;
    }

    public void notifyApply() {
        listener.onApply();
    }

    public void notifyReload() {
        listener.onReload();
    }

    /***************************************************************************
     * Setup view.
     **************************************************************************/

    private void initView() {
        // setup layout
        setupLayout();
    }

    private void setupLayout() {
        // Sets a 12-pixel vertical gap between regions and no horizontal gap.
        panel.setLayout(new BorderLayout(0, 12));
    }

    // strings are stored XOR-masked with a repeating five-value key
    private static String decode(String value) {
        // The key comes from the position modulo 5, so index 5 reuses the first key, 5, and index
        // 7 uses the third, 53. Applying the same keys again restores the input.
        char[] chars = value.toCharArray();
        for (int index = 0; index < chars.length; index++) {
            int key;
            switch (index % 5) {
                case 0:
                    key = 5;
                    break;
                case 1:
                    key = 123;
                    break;
                case 2:
                    key = 53;
                    break;
                case 3:
                    key = 54;
                    break;
                default:
                    key = 78;
                    break;
            }
            chars[index] = (char) (chars[index] ^ key);
        }
        // Interning makes equal results share one canonical String instance.
        return new String(chars).intern();
    }
}
