/*
 * Posts a full complaint form to RegisterComplaintServlet and checks the ComplaintsEBM row it
 * stores in the bills database along with the complaint ID put on the request. It also covers the
 * case where IDs 0 through 9999 are already taken, and a missing table, which must forward to
 * error.jsp with a database error message.
 */
package com.brivarex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.mockito.ArgumentMatchers.eq;
import static org.mockito.Mockito.mock;
import static org.mockito.Mockito.verify;

import java.util.Arrays;

import javax.servlet.http.HttpServletRequest;

import org.junit.Test;
import org.mockito.ArgumentCaptor;

public class RegisterComplaintServletTest extends DatabaseTest {

    private HttpServletRequest register() throws Exception {
        HttpServletRequest request = request("complaint_type", "Outage", "category", "Power", "landmark", "Park",
                "customer_name", "Jane Doe", "problem", "No power", "consumer_number", "101",
                "address", "1 Main St", "mobile_number", "5551234");
        // The response is null, so the test fails if the servlet touches it; both outcomes are
        // expected to forward through the mocked dispatcher.
        new RegisterComplaintServlet().doPost(request, null);
        return request;
    }

    @Test
    public void complaintIsStoredAndForwardsToTheSuccessPage() throws Exception {
        HttpServletRequest request = register();

        ArgumentCaptor<Integer> complaintId = ArgumentCaptor.forClass(Integer.class);
        verify(request).setAttribute(eq("complaint_id"), complaintId.capture());
        // The row's first column is the ID the servlet put on the request, followed by the form
        // fields in the order they were posted.
        assertEquals(Arrays.asList(complaintId.getValue() + "|Outage|Power|Park|Jane Doe|No power|101|1 Main St|5551234"),
                rows(BILLS_DB, "SELECT * FROM ComplaintsEBM"));
        verify(request).getRequestDispatcher("complaintSuccess.jsp");
    }

    @Test
    public void complaintIsStoredWhenTheFirstTenThousandIdsAreTaken() throws Exception {
        // A recursive query inserts 10000 rows with IDs 0 to 9999, so the test expects the next
        // ID, 10000.
        sql(BILLS_DB, "WITH RECURSIVE n(i) AS (SELECT 0 UNION ALL SELECT i + 1 FROM n WHERE i < 9999) "
                + "INSERT INTO ComplaintsEBM (complaint_id) SELECT i FROM n");
        HttpServletRequest request = register();

        verify(request).setAttribute("complaint_id", 10000);
        verify(request).getRequestDispatcher("complaintSuccess.jsp");
    }

    @Test
    public void missingTableForwardsToTheErrorPage() throws Exception {
        // Dropping the table makes the insert fail, which drives the servlet down its SQL error
        // path.
        sql(BILLS_DB, "DROP TABLE ComplaintsEBM");
        HttpServletRequest request = register();

        ArgumentCaptor<String> error = ArgumentCaptor.forClass(String.class);
        verify(request).setAttribute(eq("error"), error.capture());
        // Only the prefix is checked, because the driver's own message text follows it.
        assertTrue(error.getValue().startsWith("Database error occurred: "));
        verify(request).getRequestDispatcher("error.jsp");
    }
}
