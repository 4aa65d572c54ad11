// Stand-in for the DStv Connect sign-in service, which can't be had here: it issues a session token
// when a user signs in, and tells whose session a token is. The host's part puts the signed-in
// account and its token in Android's AccountManager, as the Connect app would.
package dstvconnect;

import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

public final class ConnectService {
    private static final Map<String, String> SESSIONS = new ConcurrentHashMap<String, String>();

    public static String issueToken(String userName) {
        String token = UUID.randomUUID().toString();
        SESSIONS.put(token, userName);
        return token;
    }

    /** The user signed in with the token, or null for an unknown token. */
    public static String userFor(String token) {
        return token == null ? null : SESSIONS.get(token);
    }
}
