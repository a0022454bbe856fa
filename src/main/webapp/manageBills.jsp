<%@ page contentType="text/html; charset=UTF-8" %>
<%@ taglib prefix="c" uri="http://java.sun.com/jsp/jstl/core" %>
<!DOCTYPE html>
<html>
<head><title>Manage Bills</title></head>
<body>
<h2>Manage Bills</h2>
<table border="1">
    <tr>
        <th>Bill Number</th><th>Consumer ID</th><th>Bill Amount</th><th>Bill Date</th><th>Due Date</th>
        <th>PG Charge</th><th>Is Paid</th><th>Payment Date</th><th>Electricity Usage</th><th>Actions</th>
    </tr>
    <c:forEach var="bill" items="${billsList}">
    <tr>
        <td>${bill.billNumber}</td>
        <td><input form="update${bill.billNumber}" name="consumerId" value="${bill.consumerId}"></td>
        <td><input form="update${bill.billNumber}" name="billAmount" value="${bill.billAmount}"></td>
        <td><input form="update${bill.billNumber}" name="billDate" value="<c:out value='${bill.billDate}'/>"></td>
        <td><input form="update${bill.billNumber}" name="dueDate" value="<c:out value='${bill.dueDate}'/>"></td>
        <td><input form="update${bill.billNumber}" name="pgCharge" value="${bill.pgCharge}"></td>
        <td><input form="update${bill.billNumber}" name="isPaid" value="${bill.isPaid}"></td>
        <td><input form="update${bill.billNumber}" name="paymentDate" value="<c:out value='${bill.paymentDate}'/>"></td>
        <td><input form="update${bill.billNumber}" name="electricityUsage" value="${bill.electricityUsage}"></td>
        <td>
            <form id="update${bill.billNumber}" method="post" action="manageBills">
                <input type="hidden" name="action" value="update">
                <input type="hidden" name="billNumber" value="${bill.billNumber}">
                <button type="submit">Update</button>
            </form>
            <form method="post" action="manageBills">
                <input type="hidden" name="action" value="delete">
                <input type="hidden" name="billNumber" value="${bill.billNumber}">
                <button type="submit">Delete</button>
            </form>
        </td>
    </tr>
    </c:forEach>
</table>
</body>
</html>
