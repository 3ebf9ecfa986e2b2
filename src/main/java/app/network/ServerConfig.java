package app.network;

/**
 * One setting for every server the app calls: the system property server.base (for example
 * http://127.0.0.1:8080) takes the place of the scheme, host and port of a URL the code names.
 * Unset or empty, the code's URL is used as written.
 */
public final class ServerConfig {

    public static String url(String url) {
        String base = System.getProperty("server.base");
        if (base == null || base.isEmpty()) {
            return url;
        }
        int path = url.indexOf('/', url.indexOf("://") + 3);
        return base.replaceAll("/+$", "") + (path < 0 ? "" : url.substring(path));
    }
}
