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

import org.junit.Test;
import org.mockito.ArgumentCaptor;

public class PaymentProcessingServletTest {
    private final HttpServletResponse response = mock(HttpServletResponse.class);
    private final HttpSession session = mock(HttpSession.class);

    private HttpServletRequest pay(String cardNumber) throws Exception {
        HttpServletRequest request = DatabaseTest.request("paymentMode", "Credit Card", "cardNumber", cardNumber,
                "cardHolderName", "Jane Q Customer", "expiryDate", "12/27", "cvv", "123", "totalAmount", "120.50");
        when(request.getSession(false)).thenReturn(session);
        when(session.getAttribute("userId")).thenReturn("c1");
        new PaymentProcessingServlet().doPost(request, response);
        return request;
    }

    @Test
    public void validCardWritesTheReceiptAndForwardsToTheConfirmation() throws Exception {
        Path downloads = Files.createDirectories(Paths.get("D:", "Users", "ebmsuser1", "Downloads"));
        HttpServletRequest request = pay("1234567812345678");

        ArgumentCaptor<String> transactionId = ArgumentCaptor.forClass(String.class);
        verify(session).setAttribute(eq("transactionId"), transactionId.capture());
        String receipt = Files.readString(downloads.resolve(transactionId.getValue() + ".txt"));
        assertTrue(receipt, receipt.startsWith("Transaction ID: " + transactionId.getValue()
                + System.lineSeparator() + "Username: c1" + System.lineSeparator() + "Total Amount: $120.50"));
        verify(request).getRequestDispatcher("PaymentConfirmation.jsp");
    }

    @Test
    public void fifteenDigitCardForwardsToTheErrorPage() throws Exception {
        HttpServletRequest request = pay("123456781234567");
        verify(request).setAttribute("error", "Invalid card details. Please try again.");
        verify(request).getRequestDispatcher("error.jsp");
    }

    @Test
    public void noSessionRedirectsToLogin() throws Exception {
        new PaymentProcessingServlet().doPost(DatabaseTest.request(), response);
        verify(response).sendRedirect("login.jsp");
    }
}
