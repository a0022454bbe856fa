/*
 * Tests ManageBillsServlet on two seeded bills, one unpaid and one paid: GET must hand every bill
 * to manageBills.jsp as a list of BillDetails, and POST with an action of update or delete must
 * change the bills table and then redirect back to the manageBills list.
 */
package com.brivarex;

import static org.junit.Assert.assertEquals;
import static org.mockito.ArgumentMatchers.eq;
import static org.mockito.Mockito.mock;
import static org.mockito.Mockito.verify;

import java.util.Arrays;
import java.util.List;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.junit.Before;
import org.junit.Test;
import org.mockito.ArgumentCaptor;

public class ManageBillsServletTest extends DatabaseTest {
    private final ManageBillsServlet servlet = new ManageBillsServlet();
    private final HttpServletResponse response = mock(HttpServletResponse.class);

    @Before
    public void seedBills() throws Exception {
        // Values are in BillDetails constructor order; bill 1 is unpaid with a NULL payment date,
        // bill 2 is paid.
        sql(BILLS_DB, "INSERT INTO elecricityBills VALUES (1, 101, 120.5, '2026-11-01', '2026-11-30', 2.5, 0, NULL, 340)",
                "INSERT INTO elecricityBills VALUES (2, 102, 80, '2026-11-01', '2026-11-30', 1.5, 1, '2026-11-20', 210)");
    }

    @Test
    @SuppressWarnings("unchecked")
    public void getPutsAllBillsInTheRequestAndForwards() throws Exception {
        HttpServletRequest request = request();
        servlet.doGet(request, response);

        ArgumentCaptor<List<BillDetails>> bills = ArgumentCaptor.forClass(List.class);
        verify(request).setAttribute(eq("billsList"), bills.capture());
        assertEquals(2, bills.getValue().size());
        // Index 1 holding consumer 102 means the list keeps the bills in inserted order.
        assertEquals(102, bills.getValue().get(1).getConsumerId());
        assertEquals(80.0, bills.getValue().get(1).getBillAmount(), 0);
        verify(request).getRequestDispatcher("manageBills.jsp");
    }

    @Test
    public void postUpdateChangesTheBillAndRedirects() throws Exception {
        // Every field arrives as a string, as from a form, and bill 1 gets new values for all of
        // them.
        servlet.doPost(request("action", "update", "billNumber", "1", "consumerId", "103", "billAmount", "99.5",
                "billDate", "2026-10-01", "dueDate", "2026-10-31", "pgCharge", "3.0", "isPaid", "1",
                "paymentDate", "2026-10-15", "electricityUsage", "300"), response);

        // Numbers come back as the table stores them, so usage 300 reads as 300.0, and bill 2 must
        // be left as seeded.
        assertEquals(Arrays.asList("1|103|99.5|2026-10-01|2026-10-31|3.0|1|2026-10-15|300.0",
                "2|102|80.0|2026-11-01|2026-11-30|1.5|1|2026-11-20|210.0"),
                rows(BILLS_DB, "SELECT * FROM elecricityBills ORDER BY bill_number"));
        verify(response).sendRedirect("manageBills");
    }

    @Test
    public void postDeleteRemovesTheBillAndRedirects() throws Exception {
        servlet.doPost(request("action", "delete", "billNumber", "1"), response);

        // Delete needs only the bill number; afterwards only bill 2 remains.
        assertEquals(Arrays.asList("2"), rows(BILLS_DB, "SELECT bill_number FROM elecricityBills"));
        verify(response).sendRedirect("manageBills");
    }
}
