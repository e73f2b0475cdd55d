/*
 * Downloads a page as text through the static download method; the singleton returned by
 * getInstance holds no state. A first connection reads the response code. Only code 200 leads to
 * reading the body, and any other code is thrown as an HttpErrorException that carries it.
 */
package unnamed;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;

public final class PageFetcher {
    
    private static final PageFetcher instance = new PageFetcher();
    
    private static int[] constants;
    static {
        constants = new int[] {200, 65536, 300, -43, -42};
    }
    
    static public String download(String address) throws IOException, HttpErrorException {
        URL url = new URL(address);
        HttpURLConnection connection = (HttpURLConnection) url.openConnection();
        int code = connection.getResponseCode();
        if (code == constants[0]) {
            // openStream opens a new connection, so the body comes from a second request, not from
            // the one whose code was checked.
            InputStream is = url.openStream();
            // An InputStreamReader without a charset decodes with the platform default; the
            // builder starts at 65536 chars and grows as needed.
            try (BufferedReader br = new BufferedReader(new InputStreamReader(is))) {
                StringBuilder sb = new StringBuilder(constants[1]);
                int ch;
                while ((ch = br.read()) >= 0) {
                    sb.append((char) ch);
                }
                br.close();
                return sb.toString();
            }
        } else {
            throw new HttpErrorException(code);
        }
    }
    
    static public PageFetcher getInstance() {
        return instance;
    }
    
    private PageFetcher() {
        
    }
}
