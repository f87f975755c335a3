package billing.client;

/**
 * The response code of a billing call; BillingResults names the codes.
 */
public final class BillingResult {
    public int responseCode;
}
