/*
 * Tab panel for the failover settings page. Its static initializer fills a three-entry string
 * table and loads the tab icon from a class-path resource named by the third entry. The
 * constructor hands that icon to the base panel, builds the components, and then attaches the
 * given features. getName returns the first entry as it is, while getDescription uses the second
 * entry as a message-bundle key.
 */
package com.elrorio.inet.mft.subsystems.gui.menu.serversettings.failover;

import com.elrorio.inet.mft.subsystems.gui.BaseTabPanel;
import com.elrorio.inet.mft.subsystems.gui.PanelFeature;

import javax.swing.Icon;
import javax.swing.ImageIcon;

public class FailoverMenuEntry
  extends BaseTabPanel {

  private static final Icon icon;

  private static final String[] strings;

  static {
    String[] decoded = new String[3];
    decoded[0] = decode("");
    decoded[1] = decode("");
    decoded[2] = decode("");
    strings = decoded;
    icon = new ImageIcon(FailoverMenuEntry.class.getResource(strings[2]), "");
  }

  // Decodes an XOR-masked literal; the first character is always processed.
  private static String decode(String encoded) {
    char[] chars = encoded.toCharArray();
    int index = 0;
    do {
      int key;
      // The key repeats every five characters, so character i uses the key for i mod 5; for
      // example, the sixth character (index 5) is XORed with 27 again.
      switch (index % 5) {
        case 0:
          key = 27;
          break;
        case 1:
          key = 13;
          break;
        case 2:
          key = 101;
          break;
        case 3:
          key = 120;
          break;
        default:
          key = 69;
          break;
      }
      chars[index] = (char) (chars[index] ^ key);
      index++;
    } while (index < chars.length);
    return new String(chars).intern();
  }

  public FailoverMenuEntry(PanelFeature... features) {
    super(icon);
    initComponents();
    addFeatures(features);
  }

  public String getName() {
    return strings[0];
  }

  public String getDescription() {
    return FailoverMessages.getString(strings[1]);
  }

}
