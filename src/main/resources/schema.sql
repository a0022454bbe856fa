CREATE TABLE IF NOT EXISTS customers (
    user_id TEXT PRIMARY KEY,
    email TEXT,
    password TEXT,
    user_type TEXT,
    status TEXT,
    customer_name TEXT
);

CREATE TABLE IF NOT EXISTS elecricityBills (
    bill_number INTEGER PRIMARY KEY,
    consumer_id INTEGER,
    bill_amount REAL,
    bill_date TEXT,
    due_date TEXT,
    pg_charge REAL,
    is_paid INTEGER,
    payment_date TEXT,
    electricity_usage REAL
);

CREATE TABLE IF NOT EXISTS ComplaintsEBM (
    complaint_id INTEGER PRIMARY KEY,
    complaint_type TEXT,
    category TEXT,
    landmark TEXT,
    customer_name TEXT,
    problem TEXT,
    consumer_number TEXT,
    address TEXT,
    mobile_number TEXT
);
