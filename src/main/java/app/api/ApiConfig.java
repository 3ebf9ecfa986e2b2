/*
 * Holds the user version endpoint, joined once at class load from ServerConfig's base and
 * "/user_ver".
 */
package app.api;

import app.network.ServerConfig;
import app.util.StringUtils;

public class ApiConfig {
    public static final String USER_VER_URL = StringUtils.concat(ServerConfig.url("https://app-api.example"), "/user_ver");
}
