<%@ page contentType="text/html; charset=UTF-8" %>
<%@ taglib prefix="c" uri="http://java.sun.com/jsp/jstl/core" %>
<!DOCTYPE html>
<html>
<head><title>Complaint Registered</title></head>
<body>
<h2>Complaint Registered</h2>
<p>Complaint ID: <c:out value="${complaint_id}"/></p>
<p>Complaint Type: <c:out value="${complaint_type}"/></p>
<p>Category: <c:out value="${category}"/></p>
<p>Landmark: <c:out value="${landmark}"/></p>
<p>Problem: <c:out value="${problem}"/></p>
<p>Address: <c:out value="${address}"/></p>
<p>Mobile Number: <c:out value="${mobile_number}"/></p>
</body>
</html>
