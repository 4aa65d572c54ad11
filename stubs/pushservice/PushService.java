// Stand-in for the push notification backend, which the sources do not name and which can't be had here.
// It keeps the set of channels the device is subscribed to, as the app last sent it.
package pushservice;

import java.util.Collections;
import java.util.Set;
import java.util.TreeSet;

public final class PushService {
    private static Set<String> subscriptions = Collections.emptySet();

    public static synchronized void setSubscriptions(Set<String> channels) {
        subscriptions = Collections.unmodifiableSet(new TreeSet<String>(channels));
    }

    public static synchronized Set<String> getSubscriptions() {
        return subscriptions;
    }
}
