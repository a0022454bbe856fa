/*
 * Base class for the servlet tests: before each test it deletes both SQLite files and rebuilds
 * them from the same schema.sql resource, so every test starts with empty tables in both.
 * Subclasses seed data with sql, read it back with rows, and drive servlets with the mocked
 * requests built by request.
 */
package com.brivarex;

import static org.mockito.ArgumentMatchers.anyString;
import static org.mockito.Mockito.mock;
import static org.mockito.Mockito.when;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.ResultSet;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.List;

import javax.servlet.RequestDispatcher;
import javax.servlet.http.HttpServletRequest;

import org.junit.Before;

/** Gives each test fresh database files, made from schema.sql, in the working directory (target/). */
public abstract class DatabaseTest {
    static final String CUSTOMERS_DB = "D:\\Users\\ebmsuser1\\MySQLiteDB";
    static final String BILLS_DB = "D:\\Users\\ebmsuser2\\MySQLiteDB";

    @Before
    public void applySchema() throws Exception {
        String schema = new String(DatabaseTest.class.getResourceAsStream("/schema.sql").readAllBytes(),
                StandardCharsets.UTF_8);
        // Both files get the whole schema, so each database holds every table.
        for (String db : new String[] {CUSTOMERS_DB, BILLS_DB}) {
            Files.deleteIfExists(Paths.get(db));
            // Splits before each CREATE so executeUpdate gets one statement per call; a schema of
            // "CREATE TABLE a(x); CREATE TABLE b(y);" becomes "CREATE TABLE a(x)" and "CREATE
            // TABLE b(y);", while a semicolon not followed by CREATE stays inside its piece.
            sql(db, schema.split(";\\s*(?=CREATE)"));
        }
    }

    static void sql(String db, String... statements) throws Exception {
        try (Connection conn = DriverManager.getConnection("jdbc:sqlite:" + db);
             Statement st = conn.createStatement()) {
            for (String statement : statements) {
                st.executeUpdate(statement);
            }
        }
    }

    /** Each row of the query as its columns joined by '|'. */
    static List<String> rows(String db, String query) throws Exception {
        List<String> rows = new ArrayList<>();
        try (Connection conn = DriverManager.getConnection("jdbc:sqlite:" + db);
             ResultSet rs = conn.createStatement().executeQuery(query)) {
            while (rs.next()) {
                List<String> row = new ArrayList<>();
                for (int i = 1; i <= rs.getMetaData().getColumnCount(); i++) {
                    // getString returns values as the driver formats them, so a stored 80 can read
                    // back as 80.0, and a NULL column joins in as the text null.
                    row.add(rs.getString(i));
                }
                rows.add(String.join("|", row));
            }
        }
        return rows;
    }

    /** A request holding the given parameter names and values, whose dispatcher does nothing. */
    static HttpServletRequest request(String... params) {
        HttpServletRequest request = mock(HttpServletRequest.class);
        // Arguments are read as name, value pairs; an odd count throws on the missing value, and
        // any parameter not listed returns null from the mock.
        for (int i = 0; i < params.length; i += 2) {
            when(request.getParameter(params[i])).thenReturn(params[i + 1]);
        }
        // Every page name gets a do-nothing dispatcher, so forward() is harmless and tests verify
        // which page was asked for instead.
        when(request.getRequestDispatcher(anyString())).thenReturn(mock(RequestDispatcher.class));
        return request;
    }
}
