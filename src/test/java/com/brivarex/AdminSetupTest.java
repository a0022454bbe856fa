/*
 * Checks that AdminSetup.main creates exactly one active admin account whose stored password
 * differs from the plain one yet passes checkPassword, and that a second run reports a database
 * error on standard error instead of adding another row.
 */
package com.brivarex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.util.Arrays;

import org.junit.Test;

public class AdminSetupTest extends DatabaseTest {

    @Test
    public void createsTheAdminOnceAndReportsTheDuplicate() throws Exception {
        AdminSetup.main(new String[0]);
        assertEquals(Arrays.asList("admin|Admin|Active"),
                rows(CUSTOMERS_DB, "SELECT user_id, user_type, status FROM customers"));
        String stored = rows(CUSTOMERS_DB, "SELECT password FROM customers").get(0);
        assertNotEquals("<ADMIN_PASSWORD>", stored);
        assertTrue(AdminSetup.checkPassword("<ADMIN_PASSWORD>", stored));

        // System.err is swapped for a buffer and restored in finally, so a failing call cannot
        // leave later tests writing into it.
        PrintStream err = System.err;
        ByteArrayOutputStream captured = new ByteArrayOutputStream();
        System.setErr(new PrintStream(captured, true));
        try {
            AdminSetup.main(new String[0]);
        } finally {
            System.setErr(err);
        }
        assertTrue(captured.toString().startsWith("Database error: "));
        assertEquals(1, rows(CUSTOMERS_DB, "SELECT * FROM customers").size());
    }
}
