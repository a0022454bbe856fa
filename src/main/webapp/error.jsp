<%@ page contentType="text/html; charset=UTF-8" %>
<%@ taglib prefix="c" uri="http://java.sun.com/jsp/jstl/core" %>
<!DOCTYPE html>
<html>
<head><title>Error</title></head>
<body>
<h2>Error</h2>
<p><c:out value="${error}"/></p>
</body>
</html>
