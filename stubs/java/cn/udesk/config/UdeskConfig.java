// Stand-in for the Udesk customer-service SDK, not served by any registry: only the members this app calls.
package cn.udesk.config;

import java.util.HashMap;
import java.util.Map;

/** Settings of a chat session: the user info shown to the agent. */
public class UdeskConfig {
    private final Map<String, String> defaultUserInfo;

    private UdeskConfig(Builder builder) {
        defaultUserInfo = builder.defaultUserInfo;
    }

    public static class Builder {
        private Map<String, String> defaultUserInfo = new HashMap<>();

        /** User info (sdk_token, nick_name, ...) sent with the session. */
        public Builder setDefualtUserInfo(Map<String, String> info) {
            defaultUserInfo = info == null ? new HashMap<String, String>() : new HashMap<>(info);
            return this;
        }

        public UdeskConfig build() {
            return new UdeskConfig(this);
        }
    }
}
