/*
 * Runs the configured query over a JDBC connection and writes the result as UTF-8 CSV: first a
 * header line of column labels, then one line per row, each line ended by CRLF. The four resources
 * close in reverse order when the try ends, and resultMessage reports the row count only after
 * that has succeeded. An existing file at the path is truncated.
 */
package com.elrorio.inet.mft.workflow.actions;

import com.elrorio.util.reflection.PropertyDescriptor;
import com.elrorio.util.reflection.types.PathField;

import java.io.FileOutputStream;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.nio.charset.StandardCharsets;
import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.Statement;

public class SqlQueryDumpAction extends SqlQueryAction {

    protected String file;

    public SqlQueryDumpAction() {
        super("SQL Query Dump", "Runs an SQL query on a database through JDBC and writes its rows to a CSV file.",
                DRIVER_DESCRIPTOR, URL_DESCRIPTOR, USERNAME_DESCRIPTOR, PASSWORD_DESCRIPTOR, QUERY_DESCRIPTOR,
                new PropertyDescriptor("file", new PathField(), true, false));
    }

    public void setFile(String file) {
        this.file = file;
    }

    @Override
    protected void execute() throws Exception {
        int rows = 0;
        try (Connection connection = connect(); Statement statement = connection.createStatement();
             ResultSet result = statement.executeQuery(query);
             Writer out = new OutputStreamWriter(new FileOutputStream(file), StandardCharsets.UTF_8)) {
            int columns = result.getMetaData().getColumnCount();
            for (int i = 1; i <= columns; i++) {
                out.write((i > 1 ? "," : "") + csv(result.getMetaData().getColumnLabel(i)));
            }
            out.write("\r\n");
            // rows grows after each written row, so it ends equal to the number of data lines,
            // with the header not counted.
            for (; result.next(); rows++) {
                for (int i = 1; i <= columns; i++) {
                    out.write((i > 1 ? "," : "") + csv(result.getString(i)));
                }
                out.write("\r\n");
            }
        }
        resultMessage = String.format("Wrote %d rows to %s", rows, file);
    }

    private static String csv(String value) {
        if (value == null) {
            return "";
        }
        // (?s) lets the dot match across line breaks, so a value holding a quote, comma, CR or LF
        // anywhere is wrapped in quotes with inner quotes doubled: a"b,c becomes "a""b,c". A null
        // value and an empty string both come out as an empty field.
        return value.matches("(?s).*[\",\r\n].*") ? '"' + value.replace("\"", "\"\"") + '"' : value;
    }
}
