package imageload;

import org.apache.http.NameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.List;

/**
 * Sends url-encoded params to a web service (as the body for "POST", as the query for "GET") and
 * parses its reply as a JSON object. On an I/O or parse failure the answer is an empty object.
 */
public class JSONParser {

	public JSONObject makeHttpRequest(String url, String method, List<NameValuePair> params) {
		try {
			StringBuilder query = new StringBuilder();
			for (NameValuePair param : params) {
				// Pairs are joined with '&' and each name and value is URL-encoded: ("q","a b")
				// and ("n","1") give q=a+b&n=1.
				if (query.length() > 0)
					query.append('&');
				query.append(URLEncoder.encode(param.getName(), "UTF-8")).append('=')
						.append(URLEncoder.encode(param.getValue(), "UTF-8"));
			}
			HttpURLConnection connection;
			// Any method other than exactly "POST" is sent as a GET.
			if ("POST".equals(method)) {
				connection = (HttpURLConnection) new URL(url).openConnection();
				connection.setRequestMethod("POST");
				connection.setDoOutput(true);
				connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
				OutputStream out = connection.getOutputStream();
				out.write(query.toString().getBytes("UTF-8"));
				out.close();
			} else {
				// With no params the URL ends in a bare '?'.
				connection = (HttpURLConnection) new URL(url + "?" + query).openConnection();
			}
			// getInputStream throws IOException for HTTP error statuses, so an error reply also
			// yields the empty object.
			BufferedReader reader = new BufferedReader(new InputStreamReader(connection.getInputStream(), "UTF-8"));
			StringBuilder reply = new StringBuilder();
			String line;
			while ((line = reader.readLine()) != null)
				reply.append(line).append('\n');
			reader.close();
			return new JSONObject(reply.toString());
		} catch (IOException | JSONException e) {
			// Callers see failure only as an object with no keys.
			return new JSONObject();
		}
	}
}
