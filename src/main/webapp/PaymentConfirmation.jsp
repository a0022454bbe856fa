<%@ page contentType="text/html; charset=UTF-8" %>
<%@ taglib prefix="c" uri="http://java.sun.com/jsp/jstl/core" %>
<!DOCTYPE html>
<html>
<head><title>Payment Confirmation</title></head>
<body>
<h2>Payment Successful</h2>
<p>Customer Name: <c:out value="${customerName}"/></p>
<p>Transaction ID: <c:out value="${sessionScope.transactionId}"/></p>
<p>Total Amount: $<c:out value="${sessionScope.totalAmount}"/></p>
<p>Payment Mode: <c:out value="${sessionScope.paymentMode}"/></p>
<p>Card Holder Name: <c:out value="${sessionScope.cardHolderName}"/></p>
</body>
</html>
