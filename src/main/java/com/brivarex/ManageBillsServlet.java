/*
 * Serves the bill management page. GET loads every bill through BillDAO and forwards the list to
 * manageBills.jsp. POST deletes or updates one bill from form fields, then redirects to this
 * servlet's own path so the browser issues a fresh GET. The billDAO field belongs to the servlet
 * instance and is shared by the requests it handles; BillDAO holds no fields, so replacing it on
 * each GET does not disturb other requests.
 */
package com.brivarex;

import java.io.IOException;
import java.util.List;

import javax.servlet.RequestDispatcher;
import javax.servlet.ServletException;
import javax.servlet.annotation.WebServlet;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

@WebServlet("/manageBills")
public class ManageBillsServlet extends HttpServlet {
    private static final long serialVersionUID = 1L;
    private BillDAO billDAO;

    protected void doGet(HttpServletRequest request, HttpServletResponse response)
            throws ServletException, IOException {
        // Fetch all bills from the database
        billDAO = new BillDAO();
        // A database failure surfaces here as the IllegalStateException thrown by getAllBills, and
        // no forward happens.
        List<BillDetails> billsList = billDAO.getAllBills();

        // Set the billsList as a request attribute
        request.setAttribute("billsList", billsList);

        // Forward the request to manageBills.jsp
        RequestDispatcher dispatcher = request.getRequestDispatcher("manageBills.jsp");
        dispatcher.forward(request, response);
    }

    protected void doPost(HttpServletRequest request, HttpServletResponse response)
            throws ServletException, IOException {
        String action = request.getParameter("action");

        // A POST may arrive before any GET has created the DAO
        if (billDAO == null) {
            billDAO = new BillDAO();
        }

        // An action other than delete or update changes nothing and still redirects.
        if (action.equals("delete")) {
            int billNumber = Integer.parseInt(request.getParameter("billNumber"));
            billDAO.deleteBill(billNumber);
        } else if (action.equals("update")) {
            // Every numeric field is parsed before the DAO is called, so a non-numeric value
            // throws NumberFormatException and nothing is written.
            int billNumber = Integer.parseInt(request.getParameter("billNumber"));
            int consumerId = Integer.parseInt(request.getParameter("consumerId"));
            double billAmount = Double.parseDouble(request.getParameter("billAmount"));
            String billDate = request.getParameter("billDate");
            String dueDate = request.getParameter("dueDate");
            double pgCharge = Double.parseDouble(request.getParameter("pgCharge"));
            int isPaid = Integer.parseInt(request.getParameter("isPaid"));
            String paymentDate = request.getParameter("paymentDate");
            double electricityUsage = Double.parseDouble(request.getParameter("electricityUsage"));

            BillDetails bill = new BillDetails(billNumber, consumerId, billAmount, billDate, dueDate, pgCharge, isPaid,
                    paymentDate, electricityUsage);
            billDAO.updateBill(bill);
        }

        // After performing the action, redirect to return to the manageBills page
        response.sendRedirect("manageBills");
    }
}
