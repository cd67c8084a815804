package app.sdk.core.session;

// A local order record with its pay type and status (0 paid, not yet shipped to the game).
public class AppInfo extends SessionInfo {

    private final int payType;
    private final int status;

    public AppInfo(String orderId, String tradeId, String productId, int amount, long createTime, int payType, int status) {
        super(orderId, tradeId, productId, amount, createTime);
        this.payType = payType;
        this.status = status;
    }

    public int getPayType() {
        return payType;
    }

    public int getStatus() {
        return status;
    }

    @Override
    public String toString() {
        return super.toString() + ", payType=" + payType + ", status=" + status;
    }
}
