/*
 * An empty interface with no methods of its own declared.
 */
package app.registry.component;

public interface StatsCollector {
}
