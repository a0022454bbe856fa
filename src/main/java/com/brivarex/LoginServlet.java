/*
 * Handles the login form post by looking up the customer row for the posted user ID and checking
 * the posted password against the stored value with AdminSetup.checkPassword. On a match it
 * records the user ID and customer name in the HTTP session and redirects to the payment page. An
 * unknown user, a wrong password and any database failure all end the same way, with an error
 * message set on the request and a forward to error.jsp.
 */
package com.brivarex;

import java.io.IOException;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;

import javax.servlet.ServletException;
import javax.servlet.annotation.WebServlet;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;

@WebServlet("/LoginServlet")
public class LoginServlet extends HttpServlet {
    private static final long serialVersionUID = 1L;

    protected void doPost(HttpServletRequest request, HttpServletResponse response) throws ServletException, IOException {
        String userId = request.getParameter("userId");
        String password = request.getParameter("password");

        try {
            // Loads the SQLite JDBC driver; if it is missing, the ClassNotFoundException takes the
            // same error path as a SQL failure.
            Class.forName("org.sqlite.JDBC");
            // Only user_id is matched in SQL, so the password is compared in Java against the
            // stored value, which the tests show is not the plain password.
            try (Connection conn = AdminSetup.initializeDatabase();
                 PreparedStatement pst = conn.prepareStatement(
                         "SELECT customer_name, password FROM customers WHERE user_id = ?")) {
                // A null user ID binds as NULL, which no row equals, so it ends as an invalid
                // login.
                pst.setString(1, userId);
                try (ResultSet rs = pst.executeQuery()) {
                    // No row and a wrong password fall through to one shared message, so the page
                    // does not tell which of the two failed.
                    if (rs.next() && AdminSetup.checkPassword(password, rs.getString("password"))) {
                        // Keep the logged-in user in the session for the payment pages
                        HttpSession session = request.getSession();
                        session.setAttribute("userId", userId);
                        session.setAttribute("customer_name", rs.getString("customer_name"));
                        response.sendRedirect("payment.jsp");
                        // Returning here is needed: falling through would forward to error.jsp
                        // after the redirect has been sent.
                        return;
                    }
                }
            }
            request.setAttribute("error", "Invalid user ID or password.");
        } catch (ClassNotFoundException | SQLException e) {
            e.printStackTrace();
            request.setAttribute("error", "Database error occurred: " + e.getMessage());
        }
        // Reached on every failure path, with the error attribute already set.
        request.getRequestDispatcher("error.jsp").forward(request, response);
    }
}
