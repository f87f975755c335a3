/*
 * Names the codes as shared instances. create builds a new object each time, so callers compare
 * responseCode and never identity.
 */
package billing.client;

/**
 * The billing service's response codes that the client reports.
 */
public final class BillingResults {
    public static final BillingResult OK = create(0);
    public static final BillingResult BILLING_UNAVAILABLE = create(3);
    public static final BillingResult ERROR = create(6);
    public static final BillingResult ITEM_ALREADY_OWNED = create(7);
    /**
     * The client produces these two itself when a call fails or times out.
     */
    public static final BillingResult SERVICE_DISCONNECTED = create(-1);
    public static final BillingResult SERVICE_TIMEOUT = create(-3);

    public static BillingResult create(int responseCode) {
        BillingResult result = new BillingResult();
        result.responseCode = responseCode;
        return result;
    }
}
