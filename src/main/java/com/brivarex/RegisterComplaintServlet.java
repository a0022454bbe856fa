/*
 * Stores a complaint submitted by form in the ComplaintsEBM table and shows it on
 * complaintSuccess.jsp with the ID the database assigned. doPost reads the form fields, inserts
 * them with a NULL complaint_id, reads the generated key back, and puts the key and most of the
 * fields into request attributes for the success page. A missing driver, a database error or an
 * insert that reports no rows forwards to error.jsp with a message instead. The statement and
 * connection are closed through BillDAO.close on every path.
 */
package com.brivarex;

import java.io.IOException;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.sql.Types;

import javax.servlet.ServletException;
import javax.servlet.annotation.WebServlet;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

@WebServlet("/RegisterComplaintServlet")
public class RegisterComplaintServlet extends HttpServlet {
    private static final long serialVersionUID = 1L;

    protected void doPost(HttpServletRequest request, HttpServletResponse response) throws ServletException, IOException {
        // Get the form parameters; the database gives the complaint its ID when it is stored
    	
    	int complaint_id;
        String complaintType = request.getParameter("complaint_type");
        System.out.println(complaintType);
        String category = request.getParameter("category");
        System.out.println(category);
        String landmark = request.getParameter("landmark");
        String customer_name = request.getParameter("customer_name");
        String problemDesc = request.getParameter("problem");
        String consumer_number = request.getParameter("consumer_number");
        String address = request.getParameter("address");
        String mobileNumber = request.getParameter("mobile_number");

        // Database connection setup
        Connection connection = null;
        PreparedStatement statement = null;

        try {
            Class.forName("org.sqlite.JDBC");
            connection = DriverManager.getConnection("jdbc:sqlite:D:\\Users\\ebmsuser2\\MySQLiteDB");

            // SQL query to insert the complaint into the ComplaintsEBM table
            String sql = "INSERT INTO ComplaintsEBM (complaint_id, complaint_type, category,landmark, customer_name, problem, consumer_number, address, mobile_number) VALUES (?, ?, ?, ?, ?, ?, ?, ?, ?)";
            // RETURN_GENERATED_KEYS lets the driver report the ID produced by the insert; that key
            // is the only source of complaint_id for the success page.
            statement = connection.prepareStatement(sql, Statement.RETURN_GENERATED_KEYS);
            statement.setNull(1, Types.INTEGER); // the next free complaint_id
            statement.setString(2, complaintType);
            statement.setString(3, category);
            statement.setString(4, landmark);
            statement.setString(5, customer_name);
            statement.setString(6, problemDesc);
            statement.setString(7, consumer_number);
            statement.setString(8, address);
            statement.setString(9, mobileNumber);
           
            // Execute the statement
            int rowsInserted = statement.executeUpdate();
            if (rowsInserted > 0) {
                // One row was inserted, so the key result set is expected to hold one row; next()
                // moves onto it before getInt reads column 1.
                ResultSet keys = statement.getGeneratedKeys();
                keys.next();
                complaint_id = keys.getInt(1);
                System.out.println("This is the customer id "+complaint_id);

                // Set the complaint details as request attributes
            	
            	request.setAttribute("complaint_type", complaintType);
                System.out.println("this is inside rowInserted "+complaintType);
            	
                // The attribute names match the form parameter names, so complaintSuccess.jsp
                // reads the same keys the form sent; complaint_id is stored as a boxed Integer.
                request.setAttribute("complaint_id", complaint_id);
                
                request.setAttribute("category", category);
                
                request.setAttribute("mobile_number",mobileNumber);
                
                request.setAttribute("landmark",landmark);

                request.setAttribute("problem", problemDesc);
                
                request.setAttribute("address", address);
                
            } else {
                // If the insert fails, forward to the error page
                request.setAttribute("error", "Failed to register complaint.");
                // The forward runs inside the try, so the finally block closes the statement and
                // connection after the forward returns.
                request.getRequestDispatcher("error.jsp").forward(request, response);
                return;
            }
        } catch (ClassNotFoundException e) {
            // Class.forName fails before the connection is opened, so both resources are still
            // null when the finally block runs.
            e.printStackTrace();
            // Handle the error if JDBC driver is not found
            request.setAttribute("error", "JDBC Driver not found.");
            request.getRequestDispatcher("error.jsp").forward(request, response);
            return;
        } catch (SQLException e) {
            // The database's own message is appended to the text shown on error.jsp.
            e.printStackTrace();
            // Handle other database errors
            request.setAttribute("error", "Database error occurred: " + e.getMessage());
            request.getRequestDispatcher("error.jsp").forward(request, response);
            return;
        } finally {
            BillDAO.close(statement, connection);
        }

        // Forward to the display page
        request.getRequestDispatcher("complaintSuccess.jsp").forward(request, response);
    }
}
