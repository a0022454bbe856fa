/*
 * Creates an administrator row in the customers table of a local SQLite database, and provides the
 * password hashing, password checking and email check it relies on. main opens the connection and
 * checks the email. It then binds the user ID, email and a salted PBKDF2 hash into one INSERT, and
 * closes the statement and connection through BillDAO.close in its finally block. hashPassword
 * writes "salt:hash" and checkPassword reads that layout back, deriving the hash again with the
 * stored salt.
 */
package com.brivarex;

import java.security.GeneralSecurityException;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.SQLException;
import java.util.Base64;

import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.PBEKeySpec;

public class AdminSetup {
    
    public static void main(String[] args) {
        String adminEmail = "admin@ebms.example"; // Admin email
        String adminPassword = "<ADMIN_PASSWORD>"; // Admin password
        String userId = "admin"; // Admin user ID

        Connection conn = null;
        PreparedStatement pst = null;
        // The connection is opened before the email check, so a rejected email still reaches the
        // finally block with an open connection and a null statement, and BillDAO.close handles
        // both.
        try {
            // Establish a connection to the SQLite database
        	
        	 conn = initializeDatabase();

            // Validate email format
            if (!isValidEmail(adminEmail)) {
                throw new IllegalArgumentException("Invalid email format");
            }

            // Insert admin account
            String insertAdminQuery = "INSERT INTO customers (user_id, email, password, user_type, status) "
                                      + "VALUES (?, ?, ?, 'Admin', 'Active')";
            pst = conn.prepareStatement(insertAdminQuery);

            pst.setString(1, userId);
            pst.setString(2, adminEmail);
            pst.setString(3, hashPassword(adminPassword)); // Stored salted and hashed, never as typed

            // Execute the query
            int rowsInserted = pst.executeUpdate();
            if (rowsInserted > 0) {
                System.out.println("Admin account created successfully!");
            }

        } catch (SQLException e) {
            System.err.println("Database error: " + e.getMessage());
        } catch (IllegalArgumentException e) {
            System.err.println("Error: " + e.getMessage());
        } finally {
            // Close resources
            BillDAO.close(pst, conn);
        }
    }

    // A password as stored in customers.password: "salt:hash", both Base64, hashed with PBKDF2
    public static String hashPassword(String password) {
        // A new 16-byte random salt on each call means the same password hashed twice gives
        // different stored strings; 16 bytes encode to 24 Base64 characters.
        byte[] salt = new byte[16];
        new SecureRandom().nextBytes(salt);
        return Base64.getEncoder().encodeToString(salt) + ":" + pbkdf2(password, salt);
    }

    // Whether a typed password matches one stored by hashPassword
    public static boolean checkPassword(String password, String stored) {
        // Base64 output never contains a colon, so a value from hashPassword splits into exactly
        // two parts; a null value gives an empty array, so the method returns false.
        String[] saltAndHash = stored == null ? new String[0] : stored.split(":");
        return saltAndHash.length == 2 && MessageDigest.isEqual(saltAndHash[1].getBytes(),
                pbkdf2(password, Base64.getDecoder().decode(saltAndHash[0])).getBytes());
    }

    private static String pbkdf2(String password, byte[] salt) {
        try {
            // 600000 iterations of HMAC-SHA256 produce a 256-bit key (32 bytes), which encodes to
            // 44 Base64 characters; with the 24-character salt and the colon, a stored value is 69
            // characters long.
            PBEKeySpec spec = new PBEKeySpec(password.toCharArray(), salt, 600000, 256);
            return Base64.getEncoder().encodeToString(
                    SecretKeyFactory.getInstance("PBKDF2WithHmacSHA256").generateSecret(spec).getEncoded());
        } catch (GeneralSecurityException e) {
            throw new IllegalStateException(e);
        }
    }

    // Method to validate email format using a regular expression
    public static boolean isValidEmail(String email) {
        // Needs at least one letter, digit, plus, underscore, dot or hyphen before the @ and at
        // least one character of any kind after it, so "a.b@x" passes and "a b@x" fails.
        String emailRegex = "^[A-Za-z0-9+_.-]+@(.+)$";
        return email.matches(emailRegex);
    }
    public static Connection initializeDatabase() throws SQLException {
    	
    	String dbUrl = "jdbc:sqlite:D:\\Users\\ebmsuser1\\MySQLiteDB";
    	return DriverManager.getConnection(dbUrl);
    	}
}
