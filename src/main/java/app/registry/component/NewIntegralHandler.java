/*
 * Same calls as IntegralV3Handler, with a SyncListener in place of its TimeSource and an extra
 * reportIntegral action.
 */
package app.registry.component;

import app.sync.callback.SyncListener;

public interface NewIntegralHandler {

    void init();

    void cancel();

    void openActivity(String param);

    void setSyncListener(SyncListener listener);

    void loadLostOrders();

    void loadOrder(String order);

    void loadProducts();

    void updateOrder(String orderInfo);

    void reportIntegral(String action);
}
