/*
 * Order and product handling paced by a TimeSource; NewIntegralHandler has the same calls with a
 * SyncListener and integral reports.
 */
package app.registry.component;

import app.sync.callback.TimeSource;

public interface IntegralV3Handler {

    void init();

    void cancel();

    void openActivity(String param);

    void setTimeSource(TimeSource source);

    void loadLostOrders();

    void loadOrder(String order);

    void loadProducts();

    void updateOrder(String orderInfo);
}
