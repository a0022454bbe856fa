/*
 * Posts card payments to PaymentProcessingServlet for one seeded bill with a logged-in session. A
 * valid 16-digit card must write a receipt file named after the transaction ID into a Downloads
 * folder and forward to PaymentConfirmation.jsp. A 15-digit card or an unknown bill number
 * forwards to error.jsp with its own message, and a request with no session redirects to
 * login.jsp.
 */
package com.brivarex;

import static org.junit.Assert.assertTrue;
import static org.mockito.ArgumentMatchers.eq;
import static org.mockito.Mockito.mock;
import static org.mockito.Mockito.verify;
import static org.mockito.Mockito.when;

import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;

import org.junit.Before;
import org.junit.Test;
import org.mockito.ArgumentCaptor;

public class PaymentProcessingServletTest extends DatabaseTest {
    private final HttpServletResponse response = mock(HttpServletResponse.class);
    private final HttpSession session = mock(HttpSession.class);

    @Before
    public void seedBill() throws Exception {
        // Bill 1 has amount 120.5 and charge 2.5, the figures behind the receipt total checked
        // below.
        sql(BILLS_DB, "INSERT INTO elecricityBills VALUES (1, 101, 120.5, '2026-11-01', '2026-11-30', 2.5, 0, NULL, 340)");
    }

    private HttpServletRequest pay(String billNumber, String cardNumber) throws Exception {
        // Only the bill number and card number vary between tests; totalAmount is always posted as
        // 1.00.
        HttpServletRequest request = request("paymentMode", "Credit Card", "cardNumber", cardNumber,
                "cardHolderName", "Jane Doe", "expiryDate", "12/27", "cvv", "123", "billNumber", billNumber,
                "totalAmount", "1.00");
        // The servlet asks only for an existing session, via getSession(false), and reads the user
        // ID from it.
        when(request.getSession(false)).thenReturn(session);
        when(session.getAttribute("userId")).thenReturn("c1");
        new PaymentProcessingServlet().doPost(request, response);
        return request;
    }

    @Test
    public void validCardWritesTheReceiptAndForwardsToTheConfirmation() throws Exception {
        // The folder is created first so it exists before the servlet writes the receipt.
        Path downloads = Files.createDirectories(Paths.get("D:", "Users", "ebmsuser1", "Downloads"));
        HttpServletRequest request = pay("1", "1234567812345678");

        // The servlet generates the transaction ID, so it is captured from the session to find the
        // receipt file.
        ArgumentCaptor<String> transactionId = ArgumentCaptor.forClass(String.class);
        verify(session).setAttribute(eq("transactionId"), transactionId.capture());
        String receipt = Files.readString(downloads.resolve(transactionId.getValue() + ".txt"));
        // Receipt lines end with the platform line separator, and the expected total 123.00 equals
        // bill 1's 120.5 plus 2.5, not the posted 1.00.
        assertTrue(receipt, receipt.startsWith("Transaction ID: " + transactionId.getValue()
                + System.lineSeparator() + "Username: c1" + System.lineSeparator() + "Total Amount: $123.00"));
        verify(request).getRequestDispatcher("PaymentConfirmation.jsp");
    }

    @Test
    public void fifteenDigitCardForwardsToTheErrorPage() throws Exception {
        HttpServletRequest request = pay("1", "123456781234567");
        verify(request).setAttribute("error", "Invalid card details. Please try again.");
        verify(request).getRequestDispatcher("error.jsp");
    }

    @Test
    public void unknownBillForwardsToTheErrorPage() throws Exception {
        HttpServletRequest request = pay("2", "1234567812345678");
        verify(request).setAttribute("error", "Bill not found. Please check the bill number.");
        verify(request).getRequestDispatcher("error.jsp");
    }

    @Test
    public void noSessionRedirectsToLogin() throws Exception {
        // The bare request's getSession(false) returns null from the mock, which stands for no
        // logged-in user.
        new PaymentProcessingServlet().doPost(request(), response);
        verify(response).sendRedirect("login.jsp");
    }
}
