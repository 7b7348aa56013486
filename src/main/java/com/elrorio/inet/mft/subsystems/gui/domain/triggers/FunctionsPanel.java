/*
 * Shows a read-only, single-selection table of Function objects as a titled panel feature. The
 * table's model is built around this panel, and setFunctions or clear replace the list it shows.
 * Both then call refresh, which fires a data-changed event so the table re-reads every row. The
 * layout is fixed: the table sits in a scroll pane, inside a bordered content panel, in the center
 * of the outer panel.
 */
package com.elrorio.inet.mft.subsystems.gui.domain.triggers;

import com.elrorio.inet.mft.Function;
import com.elrorio.inet.mft.subsystems.gui.PanelFeature;
import com.elrorio.util.Checks;
import com.elrorio.util.LocalizedStrings;
import com.elrorio.util.gui.tools.GuiLayouts;

import java.awt.BorderLayout;
import java.util.Collections;
import java.util.List;

import javax.swing.JComponent;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.ListSelectionModel;
import javax.swing.table.AbstractTableModel;

public class FunctionsPanel implements PanelFeature{
    final LocalizedStrings messages;
    private final JPanel panel;
    private final JTable table;
    /**
     * Package-visible so the table model built with this panel can reach the current list. It
     * starts as an empty list, so the table has no rows until setFunctions is called.
     */
    List<Function> functions;

    public FunctionsPanel(){
        this.messages=new LocalizedStrings(labels[0]);
        this.panel=new JPanel();
        this.table=new JTable(new FunctionsTableModel(this));
        functions= Collections.emptyList();
        initialize();
    }

    @Override
    public String getTitle() {
        return messages.getString2(labels[2]);
    }

    @Override
    public JComponent getComponent() {
        return panel;
    }

    public void setFunctions(List<Function> functions){
        Checks.notNull(functions);
        this.functions=functions;
        // Sorts the caller's own list in place rather than a copy, so the caller sees the new
        // order. An unmodifiable list makes the sort throw UnsupportedOperationException.
        Collections.sort(this.functions, new FunctionComparator());
        refresh();
    }

    public void clear(){
        // Swaps in a new empty list instead of emptying the old one, so a list passed to
        // setFunctions is left unchanged.
        functions=Collections.emptyList();
        refresh();
    }

    private void initialize(){
        createComponents();
        configureLayout();
    }

    private void createComponents(){
        buildUi();
    }

    private void configureLayout(){
        panel.setLayout(new BorderLayout(0,0));
        // labels[1] is "Center", the string value of BorderLayout.CENTER, so the content fills the
        // whole panel.
        panel.add(buildContent(), labels[1]);
    }

    private void buildUi(){
        // Column reordering is turned off on the next line and only one row can be selected at a
        // time.
        table.getSelectionModel().setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
        table.getTableHeader().setReorderingAllowed(false);
    }

    private JComponent buildContent(){
        JPanel content=new JPanel(new BorderLayout(0,0));
        content.add(new JScrollPane(table), labels[1]);
        content.setBorder(GuiLayouts.emptyBorder());
        return content;
    }

    private void refresh(){
        ((AbstractTableModel)table.getModel()).fireTableDataChanged();
    }

    /**
     * Index 0 is passed to LocalizedStrings when it is built, index 1 is the layout constraint,
     * and index 2 is the key looked up for the title.
     */
    private static final String[] labels;
    static {
        String[] decoded=new String[3];
        decoded[0]="functions";
        decoded[1]="Center";
        decoded[2]="Functions";
        labels=decoded;
    }

    // Unmasks a stored constant by XOR-ing each character with a rotating key.
    private static String decode(String encoded){
        char[] chars=encoded.toCharArray();
        for(int index=0;index<chars.length;index++){
            int key;
            switch(index%5){
                case 0:
                    key=9;
                    break;
                case 1:
                    key=73;
                    break;
                case 2:
                    key=127;
                    break;
                case 3:
                    key=70;
                    break;
                default:
                    key=109;
                    break;
            }
            chars[index]=(char)(chars[index]^key);
        }
        return new String(chars).intern();
    }
}
