package ad.manager.core.agent;

import ad.manager.impl.AdParams;

// starts an ad network's SDK with the adapter's parameters
public abstract class InitAgent extends BaseAgent {

    public boolean initialized;

    public interface InitListener {
    }

    public abstract void init(AdParams adParams, InitListener listener);
}
