package com.brivarex;

import java.io.FileWriter;
import java.io.IOException;
import java.io.PrintWriter;
import java.util.UUID;

import javax.servlet.RequestDispatcher;
import javax.servlet.ServletException;
import javax.servlet.annotation.WebServlet;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;

/**
 * Servlet implementation class PaymentProcessingServlet
 */
@WebServlet("/PaymentProcessingServlet")
public class PaymentProcessingServlet extends HttpServlet {
    private static final long serialVersionUID = 1L;

    /**
     * @see HttpServlet#doPost(HttpServletRequest request, HttpServletResponse response)
     */
    protected void doPost(HttpServletRequest request, HttpServletResponse response) throws ServletException, IOException {
        HttpSession session = request.getSession(false); // Do not create a new session if none exists

        // Check if the session exists and the user is logged in
        if (session == null || session.getAttribute("userId") == null) {
            // Redirect to login page if the user is not logged in
            response.sendRedirect("login.jsp");
            return;
        }

        // Retrieve payment details from the form
        String paymentMode = request.getParameter("paymentMode");
        String cardNumber = request.getParameter("cardNumber");
        String cardHolderName = request.getParameter("cardHolderName");
        String expiryDate = request.getParameter("expiryDate");
        String cvv = request.getParameter("cvv");
        String username = (String) session.getAttribute("userId"); // The logged-in user's ID

        // The amount charged is the bill's own, not one sent by the form
        String totalAmount = new BillDAO().getTotalAmount(request.getParameter("billNumber"));
        if (totalAmount == null) {
            request.setAttribute("error", "Bill not found. Please check the bill number.");
            request.getRequestDispatcher("error.jsp").forward(request, response);
            return;
        }

        // Basic Validations for Card Details
        if (cardNumber == null || cardNumber.length() != 16 || cardHolderName.isEmpty() || 
            !expiryDate.matches("(0[1-9]|1[0-2])/[0-9]{2}") || cvv.length() != 3) {

            // If validation fails, forward to the error page
            request.setAttribute("error", "Invalid card details. Please try again.");
            RequestDispatcher dispatcher = request.getRequestDispatcher("error.jsp");
            dispatcher.forward(request, response);
            return;
        }

        // Generate a unique UUID for transaction ID
        String transactionId = UUID.randomUUID().toString();
        session.setAttribute("transactionId", transactionId);

        // Store additional receipt details in session
        session.setAttribute("totalAmount", totalAmount);
        session.setAttribute("paymentMode", paymentMode);
        session.setAttribute("cardHolderName", cardHolderName);

        // Generate the receipt file path
        String receiptFilePath = "D://Users//ebmsuser1//Downloads//" + transactionId + ".txt";

        // Write receipt details to a text file
        try (FileWriter fileWriter = new FileWriter(receiptFilePath);
             PrintWriter printWriter = new PrintWriter(fileWriter)) {

            printWriter.println("Transaction ID: " + transactionId);
            printWriter.println("Username: " + username);
            printWriter.println("Total Amount: $" + totalAmount); // Add $ symbol for clarity
            printWriter.println("Payment Mode: " + paymentMode);
            printWriter.println("Card Holder Name: " + cardHolderName);
            printWriter.println("Transaction Status: SUCCESS");

        } catch (IOException e) {
            // Handle exception
            e.printStackTrace();
            request.setAttribute("error", "Failed to generate receipt. Please try again.");
            RequestDispatcher dispatcher = request.getRequestDispatcher("error.jsp");
            dispatcher.forward(request, response);
            return;
        }

        // Retrieve the customer name from the session
        String customerName = (String) session.getAttribute("customer_name");
        request.setAttribute("customerName", customerName);

        // Forward to the PaymentConfirmation.jsp page
        RequestDispatcher dispatcher = request.getRequestDispatcher("PaymentConfirmation.jsp");
        dispatcher.forward(request, response);
    }
}
