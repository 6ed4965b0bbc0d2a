/*
 * Turns a JSON app catalogue into AppInfo records and reads a URL's body as text with an HTTP GET.
 * The parser and the downloader are independent, and fetchText only forwards to downloadText.
 * Neither method throws: a JSON error gives back the entries read so far, and any download failure
 * gives null.
 */
package app.wallpaper;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class NetworkUtils {
    public static List<AppInfo> parseAppList(String json, String excludedId) {
        List<AppInfo> list = null;
        try {
            // The list exists before any parsing, so the result is never null. A missing "apps"
            // key gives an empty list, and a bad entry midway keeps the entries before it.
            list = new ArrayList<>();
            JSONArray apps = new JSONObject(json).getJSONArray("apps");
            for (int i = 0; i < apps.length(); i++) {
                JSONObject app = apps.getJSONObject(i);
                // An entry whose Id equals excludedId is skipped; a null excludedId skips nothing.
                if (!app.getString("Id").equals(excludedId)) {
                    AppInfo appInfo = new AppInfo(app.getString("Id"), app.getString("PictureLink"), "", app.getString("Name"));
                    list.add(appInfo);
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return list;
    }

    public static String downloadText(String url) {
        try {
            HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
            connection.setRequestMethod("GET");
            connection.connect();
            InputStream inputStream = connection.getInputStream();
            StringBuffer buffer = new StringBuffer();
            BufferedReader reader = new BufferedReader(new InputStreamReader(inputStream));
            String line;
            while ((line = reader.readLine()) != null) {
                // readLine drops line terminators, so lines are joined with nothing between them,
                // e.g. "a\nb" becomes "ab".
                buffer.append(line);
            }
            connection.disconnect();
            return buffer.toString();
        } catch (Exception e) {
            // Any failure gives null, including an error status, for which getInputStream throws.
            return null;
        }
    }

    /**
     * The second argument is never read.
     */
    public static String fetchText(String url, String unused) {
        return downloadText(url);
    }
}
