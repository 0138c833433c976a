package localserver;

import org.json.JSONObject;

import java.io.InputStream;

/**
 * Local replacement for the Lantano ad server that com.lantano.adsmobusi.AdServerClient calls,
 * mounted under /lantano/. {@code GET ads?app_key=<zone>} answers the ads its data file,
 * lantano-ads.json, lists for that zone ("{base}" there stands for this service's address), or 404
 * for a zone it doesn't know; {@code GET media/<file>} answers the video file an ad's video_url
 * there names, from this package (404 for any other); {@code POST events} and
 * {@code GET track/...} (the ads' tracking pings) are taken and kept, as every request is:
 * LocalServer.received("lantano").
 */
final class LantanoAds implements LocalServer.Service {

    @Override
    public LocalServer.Response handle(LocalServer.Request request) throws Exception {
        if (request.path.equals("ads")) {
            JSONObject zones = new JSONObject(LocalServer.resource("lantano-ads.json")
                    .replace("{base}", LocalServer.base() + "/lantano/"));
            String zone = request.param("app_key");
            if (zone == null || !zones.has(zone)) {
                return LocalServer.Response.of(404, "application/json", "{\"error\":\"unknown zone\"}");
            }
            return LocalServer.Response.json(new JSONObject().put("ads", zones.getJSONArray(zone)).toString());
        }
        if (request.path.equals("events") && request.method.equals("POST")) {
            boolean named = !new JSONObject(request.bodyText()).optString("name").isEmpty();
            return named ? LocalServer.Response.json("{}")
                    : LocalServer.Response.of(400, "application/json", "{\"error\":\"no event name\"}");
        }
        if (request.path.startsWith("media/") && LocalServer.resource("lantano-ads.json").contains("\"{base}" + request.path + "\"")) {
            try (InputStream in = LantanoAds.class.getResourceAsStream(request.path.substring(6))) {
                return new LocalServer.Response(200, "video/mp4", LocalServer.readAll(in));
            }
        }
        if (request.path.startsWith("track/")) {
            return LocalServer.Response.json("{}");
        }
        return LocalServer.Response.of(404, "text/plain", "not found");
    }
}
