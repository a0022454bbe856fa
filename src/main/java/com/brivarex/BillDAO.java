/*
 * Reads and changes rows of the elecricityBills table in a local SQLite database for the servlets.
 * Each public method loads the SQLite driver, opens its own connection, runs one statement and
 * closes what it opened before returning, so no connection is shared between calls. Any failure,
 * including a missing driver, is rethrown as an IllegalStateException that names the operation and
 * keeps the cause. The static close helper is also used by other classes to release their own
 * statements and connections.
 */
package com.brivarex;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.List;

public class BillDAO {

    public List<BillDetails> getAllBills() {
        List<BillDetails> billsList = new ArrayList<>();
        Connection conn = null;
        Statement stmt = null;
        ResultSet rs = null;

        try {
            // Load database driver and establish connection
            Class.forName("org.sqlite.JDBC");
            conn = DriverManager.getConnection("jdbc:sqlite:D:\\Users\\ebmsuser2\\MySQLiteDB");

            // Fetch all bills
            String sql = "SELECT * FROM elecricityBills";
            stmt = conn.createStatement();
            rs = stmt.executeQuery(sql);

            // Populate bills list with data from ResultSet
            while (rs.next()) {
                // Columns are read by name and passed in the constructor's parameter order, the
                // same order ManageBillsServlet uses when it builds a bill from its update form.
                BillDetails bill = new BillDetails(
                    rs.getInt("bill_number"),
                    rs.getInt("consumer_id"),
                    rs.getDouble("bill_amount"),
                    rs.getString("bill_date"),
                    rs.getString("due_date"),
                    rs.getDouble("pg_charge"),
                    rs.getInt("is_paid"),
                    rs.getString("payment_date"),
                    rs.getDouble("electricity_usage")
                );
                billsList.add(bill);
            }
        } catch (Exception e) {
            throw new IllegalStateException("Could not list the bills", e);
        } finally {
            // The result set, statement and connection are closed in the reverse of the order they
            // were opened; any of them may still be null if the connection or query failed.
            close(rs, stmt, conn);
        }
        return billsList;
    }

    public void deleteBill(int billNumber) {
        Connection conn = null;
        PreparedStatement pstmt = null;

        try {
            // Load database driver and establish connection
            Class.forName("org.sqlite.JDBC");
            conn = DriverManager.getConnection("jdbc:sqlite:D:\\Users\\ebmsuser2\\MySQLiteDB");

            // Delete the bill
            String sql = "DELETE FROM elecricityBills WHERE bill_number = ?";
            pstmt = conn.prepareStatement(sql);
            pstmt.setInt(1, billNumber);
            // A bill number that matches no row deletes nothing and raises no error, because the
            // returned count is ignored.
            pstmt.executeUpdate();

        } catch (Exception e) {
            throw new IllegalStateException("Could not delete bill " + billNumber, e);
        } finally {
            close(pstmt, conn);
        }
    }

    public void updateBill(BillDetails bill) {
        Connection conn = null;
        PreparedStatement pstmt = null;

        try {
            // Load database driver and establish connection
            Class.forName("org.sqlite.JDBC");
            conn = DriverManager.getConnection("jdbc:sqlite:D:\\Users\\ebmsuser2\\MySQLiteDB");

            // Update the bill
            String sql = "UPDATE elecricityBills SET consumer_id = ?, bill_amount = ?, bill_date = ?, due_date = ?, pg_charge = ?, is_paid = ?, payment_date = ?, electricity_usage = ? WHERE bill_number = ?";
            // Parameters 1 to 8 follow the SET list in order and parameter 9 is the WHERE key, so
            // bill_number itself never changes, and a number with no matching row updates nothing.
            pstmt = conn.prepareStatement(sql);
            pstmt.setInt(1, bill.getConsumerId());
            pstmt.setDouble(2, bill.getBillAmount());
            pstmt.setString(3, bill.getBillDate());
            pstmt.setString(4, bill.getDueDate());
            pstmt.setDouble(5, bill.getPgCharge());
            pstmt.setInt(6, bill.getIsPaid());
            pstmt.setString(7, bill.getPaymentDate());
            pstmt.setDouble(8, bill.getElectricityUsage());
            pstmt.setInt(9, bill.getBillNumber());

            pstmt.executeUpdate();

        } catch (Exception e) {
            throw new IllegalStateException("Could not update bill " + bill.getBillNumber(), e);
        } finally {
            close(pstmt, conn);
        }
    }

    // The amount due on a bill (bill amount plus PG charge), or null if there is no such bill
    public String getTotalAmount(String billNumber) {
        try {
            Class.forName("org.sqlite.JDBC");
            // SQLite's printf formats the sum to two decimals inside the query, so 12.5 plus 0.75
            // returns "13.25" and 10 plus 0 returns "10.00". Try-with-resources closes the result
            // set, statement and connection in reverse order.
            try (Connection conn = DriverManager.getConnection("jdbc:sqlite:D:\\Users\\ebmsuser2\\MySQLiteDB");
                 PreparedStatement pstmt = conn.prepareStatement(
                         "SELECT printf('%.2f', bill_amount + pg_charge) FROM elecricityBills WHERE bill_number = ?")) {
                pstmt.setString(1, billNumber);
                try (ResultSet rs = pstmt.executeQuery()) {
                    // A bill number with no row gives null, which PaymentProcessingServlet treats
                    // as an unknown bill.
                    return rs.next() ? rs.getString(1) : null;
                }
            }
        } catch (Exception e) {
            throw new IllegalStateException("Could not read bill " + billNumber, e);
        }
    }

    // Closes the given JDBC resources, skipping those never opened
    static void close(AutoCloseable... resources) {
        // Each resource is closed in its own try block, so a failing close is printed and the
        // remaining resources are still closed, in the order given.
        for (AutoCloseable resource : resources) {
            try {
                if (resource != null) {
                    resource.close();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
