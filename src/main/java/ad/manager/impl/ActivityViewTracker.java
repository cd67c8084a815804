package ad.manager.impl;

/**
 * Marker subtype of ViewTracker that declares no members itself.
 */
public interface ActivityViewTracker extends ViewTracker {

}
