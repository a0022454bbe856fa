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
            e.printStackTrace();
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
            pstmt.executeUpdate();

        } catch (Exception e) {
            e.printStackTrace();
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
            e.printStackTrace();
        }
    }
}
