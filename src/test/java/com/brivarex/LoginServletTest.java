/*
 * Runs LoginServlet against one seeded customer whose password was hashed with
 * AdminSetup.hashPassword, covering the right-password path that fills the session and redirects
 * to payment.jsp, and the wrong-password path that forwards to error.jsp without storing anything
 * in the session.
 */
package com.brivarex;

import static org.mockito.Mockito.mock;
import static org.mockito.Mockito.never;
import static org.mockito.Mockito.verify;
import static org.mockito.Mockito.when;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;

import org.junit.Before;
import org.junit.Test;

public class LoginServletTest extends DatabaseTest {
    private final HttpServletResponse response = mock(HttpServletResponse.class);
    private final HttpSession session = mock(HttpSession.class);

    @Before
    public void seedCustomer() throws Exception {
        // The password goes in hashed, in the form the servlet's checkPassword call compares
        // against, not as plain text.
        sql(CUSTOMERS_DB, "INSERT INTO customers VALUES ('c1', 'c1@example.com', '" + AdminSetup.hashPassword("secret")
                + "', 'Customer', 'Active', 'Jane Doe')");
    }

    private HttpServletRequest login(String password) throws Exception {
        HttpServletRequest request = request("userId", "c1", "password", password);
        // The servlet calls the no-argument getSession, so that is the overload stubbed to return
        // the mock session.
        when(request.getSession()).thenReturn(session);
        new LoginServlet().doPost(request, response);
        return request;
    }

    @Test
    public void rightPasswordStoresTheUserInTheSessionAndRedirects() throws Exception {
        login("secret");
        verify(session).setAttribute("userId", "c1");
        verify(session).setAttribute("customer_name", "Jane Doe");
        verify(response).sendRedirect("payment.jsp");
    }

    @Test
    public void wrongPasswordForwardsToTheErrorPage() throws Exception {
        HttpServletRequest request = login("wrong");
        verify(request).setAttribute("error", "Invalid user ID or password.");
        verify(request).getRequestDispatcher("error.jsp");
        // A failed login must not put the user ID into the session.
        verify(session, never()).setAttribute("userId", "c1");
    }
}
