package com.elrorio.inet.mft.subsystems.gui.domain.services;

import javax.swing.table.AbstractTableModel;

class PropertiesTableModel extends AbstractTableModel {
   final LocaleContext context;
   private static final String columnPrefix;


   static {
      // XOR-decode the column name key prefix
      char[] chars = "5X*\u0006%8^!\u0012~:V(\u0014=7\u0017".toCharArray();
      for (int i = 0; i < chars.length; ++i) {
         int key;
         switch (i % 5) {
         case 0:
            key = 89;
            break;
         case 1:
            key = 57;
            break;
         case 2:
            key = 68;
            break;
         case 3:
            key = 97;
            break;
         default:
            key = 80;
         }

         chars[i] = (char)(chars[i] ^ key);
      }

      columnPrefix = (new String(chars)).intern();
   }


   PropertiesTableModel(LocaleContext localeContext) {
      this.context = localeContext;
   }


   public int getRowCount() {
      return context.properties.size();
   }


   public int getColumnCount() {
      return 2;
   }


   @Override
   public Object getValueAt(int n, int n2) {
      String key = (String) context.keys.get(n);
      switch (n2) {
      case 0:
         return key;
      case 1:
         return context.properties.getProperty(key);
      default:
         throw new IndexOutOfBoundsException();
      }
   }


   @Override
   public void setValueAt(Object value, int n, int n2) {
      String key = (String) context.keys.get(n);
      context.properties.setProperty(key, value.toString());
      fireTableCellUpdated(n, n2);
   }


   @Override
   public String getColumnName(int n) {
      return context.strings.getString2(columnPrefix + n);
   }


   @Override
   public boolean isCellEditable(int n, int n2) {
      return n2 == 1;
   }


   @Override
   public Class<?> getColumnClass(int n) {
      return String.class;
   }
}
