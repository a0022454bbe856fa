/*
 * Immutable holder for one electricity bill row: the constructor takes nine values in the same
 * order as the bills table's columns, and the getters return them unchanged, which is how
 * ManageBillsServlet hands bills to its page as a list.
 */
package com.brivarex;

public class BillDetails {
    private int billNumber;
    private int consumerId;
    private double billAmount;
    private String billDate;
    private String dueDate;
    private double pgCharge;
    /**
     * Paid flag kept as an int; the tests store 0 for an unpaid bill and 1 for a paid one.
     */
    private int isPaid;
    /**
     * Kept as text like the other dates, and null while a bill is unpaid, as the seeded unpaid
     * bill shows.
     */
    private String paymentDate;
    private double electricityUsage;

    public BillDetails(int billNumber, int consumerId, double billAmount, String billDate, String dueDate,
            double pgCharge, int isPaid, String paymentDate, double electricityUsage) {
        this.billNumber = billNumber;
        this.consumerId = consumerId;
        this.billAmount = billAmount;
        this.billDate = billDate;
        this.dueDate = dueDate;
        this.pgCharge = pgCharge;
        this.isPaid = isPaid;
        this.paymentDate = paymentDate;
        this.electricityUsage = electricityUsage;
    }

    public int getBillNumber() {
        return billNumber;
    }

    public int getConsumerId() {
        return consumerId;
    }

    public double getBillAmount() {
        return billAmount;
    }

    public String getBillDate() {
        return billDate;
    }

    public String getDueDate() {
        return dueDate;
    }

    public double getPgCharge() {
        return pgCharge;
    }

    public int getIsPaid() {
        return isPaid;
    }

    public String getPaymentDate() {
        return paymentDate;
    }

    public double getElectricityUsage() {
        return electricityUsage;
    }
}
