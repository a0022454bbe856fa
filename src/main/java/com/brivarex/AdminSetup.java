package com.brivarex;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.SQLException;

public class AdminSetup {
    
    public static void main(String[] args) {
        String adminEmail = "admin@ebms.example"; // Admin email
        String adminPassword = "<ADMIN_PASSWORD>"; // Admin password
        String userId = "admin"; // Admin user ID

        try {
            // Establish a connection to the SQLite database
        	
        	 Connection conn = initializeDatabase();

            // Validate email format
            if (!isValidEmail(adminEmail)) {
                throw new IllegalArgumentException("Invalid email format");
            }

            // Insert admin account
            String insertAdminQuery = "INSERT INTO customers (user_id, email, password, user_type, status) "
                                      + "VALUES (?, ?, ?, 'Admin', 'Active')";
            PreparedStatement pst = conn.prepareStatement(insertAdminQuery);

            pst.setString(1, userId);
            pst.setString(2, adminEmail);
            pst.setString(3, adminPassword); // Consider hashing the password

            // Execute the query
            int rowsInserted = pst.executeUpdate();
            if (rowsInserted > 0) {
                System.out.println("Admin account created successfully!");
            }

            // Close resources
            pst.close();
            conn.close();

        } catch (SQLException e) {
            System.err.println("Database error: " + e.getMessage());
        } catch (IllegalArgumentException e) {
            System.err.println("Error: " + e.getMessage());
        }
    }

    // Method to validate email format using a regular expression
    public static boolean isValidEmail(String email) {
        String emailRegex = "^[A-Za-z0-9+_.-]+@(.+)$";
        return email.matches(emailRegex);
    }
    public static Connection initializeDatabase() throws SQLException {
    	
    	String dbUrl = "jdbc:sqlite:D:\\Users\\ebmsuser1\\MySQLiteDB";
    	Connection conn = DriverManager.getConnection(dbUrl);
    	
    	return conn;
    	}
}
