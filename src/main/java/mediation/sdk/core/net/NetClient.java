/*
 * Gives the process one shared okhttp client, built once with 5-second connect and read timeouts.
 * Each newBodyRequest wraps that same client, so every request shares its timeouts and connection
 * pool.
 */
package mediation.sdk.core.net;

import java.util.concurrent.TimeUnit;

import app.http.client.BodyRequest;
import okhttp3.OkHttpClient;

/**
 * The mediation core's HTTP client: one okhttp client, handing out POST requests.
 */
public class NetClient {
    private static final NetClient instance = new NetClient();
    private final HttpClient httpClient = new HttpClient();

    public static NetClient getInstance() {
        return instance;
    }

    public HttpClient getHttpClient() {
        return httpClient;
    }

    public static class HttpClient {
        private final OkHttpClient client = new OkHttpClient.Builder()
                .connectTimeout(5, TimeUnit.SECONDS)
                .readTimeout(5, TimeUnit.SECONDS)
                .build();

        public BodyRequest newBodyRequest() {
            return new BodyRequest(client);
        }
    }
}
