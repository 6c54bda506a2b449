package io.belriza;

/**
 * An amount of money in a currency named by its ISO 4217 code, e.g. 4.99 "EUR".
 */
public class Money {
    private final double value;
    private final String currency;

    public Money(double value, String currency) {
        this.value = value;
        this.currency = currency;
    }

    public double getValue() {
        return value;
    }

    public String getCurrency() {
        return currency;
    }

    /**
     * The amount must be a finite number, not below zero; the currency three letters A-Z.
     */
    public void validate() throws InvalidFieldException {
        if (!Double.isFinite(value) || value < 0) {
            throw new InvalidFieldException("value", value);
        }
        if (currency == null || !currency.matches("[A-Z]{3}")) {
            throw new InvalidFieldException("currency", currency, 3, 3, "ISO 4217");
        }
    }
}
