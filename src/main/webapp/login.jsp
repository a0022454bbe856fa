<%@ page contentType="text/html; charset=UTF-8" %>
<!DOCTYPE html>
<html>
<head><title>Login</title></head>
<body>
<h2>Login</h2>
<form method="post" action="LoginServlet">
    <p>User ID: <input name="userId" required></p>
    <p>Password: <input type="password" name="password" required></p>
    <p><button type="submit">Login</button></p>
</form>
</body>
</html>
