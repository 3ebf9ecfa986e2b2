package app.common.ui;

import android.text.TextUtils;

import app.util.StringUtils;

import java.net.URI;
import java.net.URISyntaxException;
import java.util.ArrayList;
import java.util.HashMap;

/** Domain matching for https urls. */
public class UrlDomainMatcher {

    /**
     * These are characters that java.net.URI rejects unescaped. '%' is included, so an existing
     * escape like %2F becomes %252F.
     */
    public static final HashMap<Character, String> escapeMap = new HashMap<>();

    static {
        escapeMap.put('|', "%7C");
        escapeMap.put('>', "%3E");
        escapeMap.put('<', "%3C");
        escapeMap.put('%', "%25");
        escapeMap.put('{', "%7B");
        escapeMap.put('}', "%7D");
        escapeMap.put('^', "%5E");
        escapeMap.put('`', "%60");
        escapeMap.put(' ', "%20");
    }

    /**
     * Whether the input url is https and its host lies in one of the given domains.
     *
     * @param url source url.
     * @param allowedDomainList a domain list for match.
     * @return the result.
     * @throws URISyntaxException exception.
     */
    public static boolean matchesDomain(String url, ArrayList<String> allowedDomainList)
            throws URISyntaxException {
        if (!url.startsWith("https://")) {
            return false;
        }
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < url.length(); i++) {
            char c = url.charAt(i);
            if (escapeMap.containsKey(c)) {
                sb.append(escapeMap.get(c));
            } else {
                sb.append(c);
            }
        }

        URI uri = new URI(sb.toString());
        String hostName = uri.getHost();
        if (TextUtils.isEmpty(hostName)) {
            return false;
        }

        // Leading dots on both sides make "example.com" match "a.example.com" and "example.com",
        // but not "badexample.com".
        hostName = StringUtils.concat(".", hostName);
        for (String domain : allowedDomainList) {
            if (!domain.startsWith(".")) {
                domain = StringUtils.concat(".", domain);
            }
            // The length check rejects an empty domain, which would become "." and match every
            // host.
            if (hostName.endsWith(domain) && domain.length() >= 2) {
                return true;
            }
        }

        return false;
    }
}
