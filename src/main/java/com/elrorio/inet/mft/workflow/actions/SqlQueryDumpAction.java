package com.elrorio.inet.mft.workflow.actions;

import com.elrorio.inet.mft.workflow.AbstractAction;
import com.elrorio.util.reflection.PropertyDescriptor;
import com.elrorio.util.reflection.StringField;
import com.elrorio.util.reflection.types.MemoField;
import com.elrorio.util.reflection.types.PasswordField;
import com.elrorio.util.reflection.types.PathField;

import java.io.FileOutputStream;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.nio.charset.StandardCharsets;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.ResultSet;
import java.sql.Statement;

public class SqlQueryDumpAction extends AbstractAction {

    protected String driver;
    protected String url;
    protected String username;
    protected String password;
    protected String query;
    protected String file;

    public SqlQueryDumpAction() {
        super("SQL Query Dump", "Runs an SQL query on a database through JDBC and writes its rows to a CSV file.",
                new PropertyDescriptor("driver", new StringField(""), false, false),
                new PropertyDescriptor("url", new StringField(""), true, false),
                new PropertyDescriptor("username", new StringField(""), false, false),
                new PropertyDescriptor("password", new PasswordField(""), false, false),
                new PropertyDescriptor("query", new MemoField(), true, false),
                new PropertyDescriptor("file", new PathField(), true, false));
    }

    public void setDriver(String driver) {
        this.driver = driver;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public void setQuery(String query) {
        this.query = query;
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
            for (; result.next(); rows++) {
                for (int i = 1; i <= columns; i++) {
                    out.write((i > 1 ? "," : "") + csv(result.getString(i)));
                }
                out.write("\r\n");
            }
        }
        resultMessage = String.format("Wrote %d rows to %s", rows, file);
    }

    protected Connection connect() throws Exception {
        if (driver != null && !driver.isEmpty()) {
            Class.forName(driver);
        }
        return DriverManager.getConnection(url, username, password);
    }

    private static String csv(String value) {
        if (value == null) {
            return "";
        }
        return value.matches(".*[\",\r\n].*") ? '"' + value.replace("\"", "\"\"") + '"' : value;
    }
}
