<%@ page contentType="text/html; charset=UTF-8" %>
<!DOCTYPE html>
<html>
<head><title>Pay Bill</title></head>
<body>
<h2>Pay Bill</h2>
<form method="post" action="PaymentProcessingServlet">
    <p>Payment Mode:
        <select name="paymentMode">
            <option>Credit Card</option>
            <option>Debit Card</option>
        </select>
    </p>
    <p>Card Number: <input name="cardNumber" required></p>
    <p>Card Holder Name: <input name="cardHolderName" required></p>
    <p>Expiry Date (MM/YY): <input name="expiryDate" required></p>
    <p>CVV: <input type="password" name="cvv" required></p>
    <p>Bill Number: <input name="billNumber" required></p>
    <p><button type="submit">Pay</button></p>
</form>
</body>
</html>
