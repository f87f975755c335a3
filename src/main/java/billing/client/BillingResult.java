/*
 * A plain mutable holder filled by BillingResults.create; results are compared by responseCode.
 */
package billing.client;

/**
 * The response code of a billing call, and the service's debug message if it gave one;
 * BillingResults names the codes.
 */
public final class BillingResult {
    public int responseCode;
    public String debugMessage;
}
