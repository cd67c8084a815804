package app.sdk.core.session;

// A paid order as the local order records keep it (the game's order id, the billing's trade id, the fee
// point, the price in cents and when it was paid).
public class SessionInfo {

    protected final String orderId;
    protected final String tradeId;
    protected final String productId;
    protected final int amount;
    protected final long createTime;

    public SessionInfo(String orderId, String tradeId, String productId, int amount, long createTime) {
        this.orderId = orderId;
        this.tradeId = tradeId;
        this.productId = productId;
        this.amount = amount;
        this.createTime = createTime;
    }

    public String getOrderId() {
        return orderId;
    }

    public String getTradeId() {
        return tradeId;
    }

    public String getProductId() {
        return productId;
    }

    public int getAmount() {
        return amount;
    }

    public long getCreateTime() {
        return createTime;
    }

    @Override
    public String toString() {
        return "orderId=" + orderId + ", tradeId=" + tradeId + ", productId=" + productId + ", amount=" + amount
                + ", createTime=" + createTime;
    }
}
