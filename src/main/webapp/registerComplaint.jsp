<%@ page contentType="text/html; charset=UTF-8" %>
<!DOCTYPE html>
<html>
<head><title>Register Complaint</title></head>
<body>
<h2>Register Complaint</h2>
<form method="post" action="RegisterComplaintServlet">
    <p>Complaint Type: <input name="complaint_type" required></p>
    <p>Category: <input name="category" required></p>
    <p>Landmark: <input name="landmark"></p>
    <p>Customer Name: <input name="customer_name" required></p>
    <p>Problem: <textarea name="problem" required></textarea></p>
    <p>Consumer Number: <input name="consumer_number" required></p>
    <p>Address: <input name="address" required></p>
    <p>Mobile Number: <input name="mobile_number" required></p>
    <p><button type="submit">Register</button></p>
</form>
</body>
</html>
