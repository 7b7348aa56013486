/*
 * Runs one SQL statement over JDBC and reports how many rows it returned or changed. connect loads
 * an optional driver class and opens a connection from the url and credentials, and execute uses
 * that connection for a single statement. The descriptors are static and the second constructor is
 * protected, so a subclass can reuse these properties and connect with a property list of its own.
 */
package com.elrorio.inet.mft.workflow.actions;

import com.elrorio.inet.mft.workflow.AbstractAction;
import com.elrorio.util.reflection.PropertyDescriptor;
import com.elrorio.util.reflection.StringField;
import com.elrorio.util.reflection.types.MemoField;
import com.elrorio.util.reflection.types.PasswordField;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.ResultSet;
import java.sql.Statement;

public class SqlQueryAction extends AbstractAction {

    protected static final PropertyDescriptor DRIVER_DESCRIPTOR =
            new PropertyDescriptor("driver", new StringField(""), false, false);
    protected static final PropertyDescriptor URL_DESCRIPTOR =
            new PropertyDescriptor("url", new StringField(""), true, false);
    protected static final PropertyDescriptor USERNAME_DESCRIPTOR =
            new PropertyDescriptor("username", new StringField(""), false, false);
    protected static final PropertyDescriptor PASSWORD_DESCRIPTOR =
            new PropertyDescriptor("password", new PasswordField(""), false, false);
    protected static final PropertyDescriptor QUERY_DESCRIPTOR =
            new PropertyDescriptor("query", new MemoField(), true, false);

    protected String driver;
    protected String url;
    protected String username;
    protected String password;
    protected String query;

    public SqlQueryAction() {
        this("SQL Query", "Runs an SQL statement on a database through JDBC.",
                DRIVER_DESCRIPTOR, URL_DESCRIPTOR, USERNAME_DESCRIPTOR, PASSWORD_DESCRIPTOR, QUERY_DESCRIPTOR);
    }

    // an action on the same database connection, with its own properties
    protected SqlQueryAction(String type, String description, PropertyDescriptor... descriptors) {
        super(type, description, descriptors);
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

    @Override
    protected void execute() throws Exception {
        // Both resources close in reverse order, statement first and then connection, even when
        // the statement fails.
        try (Connection connection = connect(); Statement statement = connection.createStatement()) {
            // true means the first result is a row set; only this first result is examined.
            if (statement.execute(query)) {
                int rows = 0;
                // Rows are counted by reading the whole set, so three rows give "Query returned 3
                // rows"; closing the statement also closes the set.
                for (ResultSet result = statement.getResultSet(); result.next(); ) {
                    rows++;
                }
                resultMessage = String.format("Query returned %d rows", rows);
            } else {
                // getUpdateCount gives -1 when the statement produced no count.
                resultMessage = String.format("Statement changed %d rows", statement.getUpdateCount());
            }
        }
    }

    protected Connection connect() throws Exception {
        if (driver != null && !driver.isEmpty()) {
            // Loading the class lets a driver that does not register itself through the service
            // loader reach DriverManager; a blank driver skips this step.
            Class.forName(driver);
        }
        return DriverManager.getConnection(url, username, password);
    }
}
