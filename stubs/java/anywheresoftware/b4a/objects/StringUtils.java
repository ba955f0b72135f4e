// Stand-in for the B4A runtime's StringUtils (URL and Base64 encoding): written from this app's callers.
package anywheresoftware.b4a.objects;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.util.Base64;

public class StringUtils {
    /** Form/URL encoding ("UTF8" or any charset name Java knows). */
    public String EncodeUrl(String text, String charset) throws UnsupportedEncodingException {
        return URLEncoder.encode(text, charset);
    }

    /** Standard Base64 on one line (no line breaks). */
    public String EncodeBase64(byte[] data) { return Base64.getEncoder().encodeToString(data); }

}
