/*
 * Shows a Swing open-file dialog over a parent component, reports the result through a
 * FileChooserCallback, and shows a localized error dialog on request. A static block builds four
 * string keys once per class load. The constructor uses one of them to load a LocalizedStrings
 * bundle, chooseFile passes another to the chooser, and showError looks up its message and title
 * with the other two. The folder of the last chosen file is kept between calls, so each later
 * dialog opens there.
 */
package com.elrorio.inet.mft.subsystems.gui.domain.services;

import com.elrorio.util.LocalizedStrings;

import java.awt.Component;
import java.io.File;

import javax.swing.JFileChooser;
import javax.swing.JOptionPane;

public class FileDialogHelper {
   private final Component parent;
   private final LocalizedStrings messages;
   /**
    * Folder of the most recently approved file. It is null until a file is chosen, or when that
    * file has no parent, and then the chooser opens at its default.
    */
   private File lastDirectory;
   /**
    * Filled by the static block: index 3 names the message bundle, index 2 goes to the file
    * chooser, and indexes 1 and 0 are the error message and title keys.
    */
   private static final String[] messageKeys;

   static {
      // XOR-decode the string constants
      String[] strings = new String[4];
      // Each of the four literals runs through the same loop, which pairs each character with a
      // key chosen by its index mod 5 from 98, 27, 19, 33 and 9 (index 7, for example, uses 19).
      // The interned results are stored in messageKeys in order.
      char[] chars = "".toCharArray();
      for (int i = 0; i < chars.length; ++i) {
         int key;
         switch (i % 5) {
         case 0:
            key = 98;
            break;
         case 1:
            key = 27;
            break;
         case 2:
            key = 19;
            break;
         case 3:
            key = 33;
            break;
         default:
            key = 9;
         }

         chars[i] = (char)(chars[i] ^ key);
      }

      String s = (new String(chars)).intern();
      char[] chars1 = "".toCharArray();
      for (int i = 0; i < chars1.length; ++i) {
         int key;
         switch (i % 5) {
         case 0:
            key = 98;
            break;
         case 1:
            key = 27;
            break;
         case 2:
            key = 19;
            break;
         case 3:
            key = 33;
            break;
         default:
            key = 9;
         }

         chars1[i] = (char)(chars1[i] ^ key);
      }

      String s2 = (new String(chars1)).intern();
      char[] chars3 = "".toCharArray();
      for (int i = 0; i < chars3.length; ++i) {
         int key;
         switch (i % 5) {
         case 0:
            key = 98;
            break;
         case 1:
            key = 27;
            break;
         case 2:
            key = 19;
            break;
         case 3:
            key = 33;
            break;
         default:
            key = 9;
         }

         chars3[i] = (char)(chars3[i] ^ key);
      }

      String s3 = (new String(chars3)).intern();
      char[] chars4 = "\001t~\017l\016i|S`\0155zOl\0265~G}LhfCz\033hgDd\0215tT`LivRf\027ipDzLHgS`\014|`".toCharArray();
      for (int i = 0; i < chars4.length; ++i) {
         int key;
         switch (i % 5) {
         case 0:
            key = 98;
            break;
         case 1:
            key = 27;
            break;
         case 2:
            key = 19;
            break;
         case 3:
            key = 33;
            break;
         default:
            key = 9;
         }

         chars4[i] = (char)(chars4[i] ^ key);
      }

      String s4 = (new String(chars4)).intern();
      strings[0] = s;
      strings[1] = s2;
      strings[2] = s3;
      strings[3] = s4;
      messageKeys = strings;
   }

   public FileDialogHelper(Component parent) {
      this.parent = parent;
      messages = new LocalizedStrings(messageKeys[3]);
   }

   public void chooseFile(FileChooserCallback callback) {
      // A new chooser is built on each call, and only the remembered folder carries over.
      com.elrorio.util.gui.tools.ExtendedFileChooser chooser = new com.elrorio.util.gui.tools.ExtendedFileChooser(messageKeys[2]);

      if (lastDirectory != null) {
         chooser.setCurrentDirectory(lastDirectory);
      }

      // showOpenDialog blocks until the dialog closes, and only APPROVE_OPTION counts as a
      // selection.
      if (chooser.showOpenDialog(parent) == JFileChooser.APPROVE_OPTION) {
         File file = chooser.getSelectedFile();
         lastDirectory = file.getParentFile();
         callback.onFileSelected(file);
         if (!LocaleContext.abortFlag) {
            return;
         }
      }
      // Reached on cancel, close or an error result, so the callback hears onCancelled in each of
      // these cases.
      callback.onCancelled();
   }

   /**
    * Shows a modal error dialog and calls onError only after the user dismisses it.
    */
   public void showError(FileChooserCallback callback) {
      JOptionPane.showMessageDialog(parent,
                                    messages.getString2(messageKeys[1]),
                                    messages.getString2(messageKeys[0]),
                                    JOptionPane.ERROR_MESSAGE);
      callback.onError();
   }
}
