// Stand-in for the PayPal Mobile Payments Library's PayPalInvoiceData.
package com.paypal.android.MEP;

import java.math.BigDecimal;

public class PayPalInvoiceData {
    private BigDecimal tax;
    private BigDecimal shipping;

    public void setTax(BigDecimal tax) {
        this.tax = tax;
    }

    public void setShipping(BigDecimal shipping) {
        this.shipping = shipping;
    }
}
