package localserver;

import org.json.JSONObject;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;

import javax.imageio.ImageIO;

/**
 * Stand-in for the Pridedor ad server (ServerConstants.SERVER_URL), which can't be had here. Under
 * its base path it answers what the Pridedor SDK asks for: POST interstitial (the ad page's HTML)
 * and POST native (the native ad JSON) for a zone, the ads' icon/ and image/ PNGs (also what the
 * SDK's file downloads fetch), the beacon/ impression pings and the click/ redirect to a market:
 * link. Each answer is built from the request and from the zones and ads in pridedor-ads.json; what
 * it receives is kept by LocalServer.received("pridedor").
 */
final class PridedorAds implements LocalServer.Service {

    @Override
    public LocalServer.Response handle(LocalServer.Request request) throws Exception {
        JSONObject data = new JSONObject(LocalServer.resource("pridedor-ads.json"));
        String base = System.getProperty("pridedor.server.url");
        if (request.path.equals("interstitial") || request.path.equals("native")) {
            int zone = new JSONObject(request.bodyText()).getInt("zone_id");
            String id = data.getJSONObject("zones").optString(String.valueOf(zone), null);
            if (id == null) {
                return LocalServer.Response.of(404, "application/json", "{\"error\":\"no ad for zone " + zone + "\"}");
            }
            JSONObject ad = data.getJSONObject("ads").getJSONObject(id);
            String beacon = base + "beacon/" + request.path + "/" + id + "?zone=" + zone;
            if (request.path.equals("interstitial")) {
                String html = data.getString("interstitial");
                for (String key : new String[]{"title", "text", "cta", "image"}) {
                    html = html.replace("{" + key + "}", ad.getString(key));
                }
                html = html.replace("{click}", base + "click/" + id);
                return LocalServer.Response.json(new JSONObject().put("html", html)
                        .put("browser", ad.getBoolean("browser")).put("beacon", beacon).toString());
            }
            JSONObject nativeAd = new JSONObject().put("title", ad.getString("title")).put("text", ad.getString("text"))
                    .put("cta", ad.getString("cta")).put("rating", ad.getDouble("rating"))
                    .put("icon", base + "icon/" + id).put("image", base + "image/" + id)
                    .put("clickurl", base + "click/" + id).put("beacon", beacon);
            return LocalServer.Response.json(new JSONObject().put("browser", ad.getBoolean("browser"))
                    .put("native", nativeAd).toString());
        }
        String[] parts = request.path.split("/");
        if (parts[0].equals("beacon")) {
            // A beacon asking to fail N times is refused until it has been called N times before.
            int failures = Integer.parseInt(request.query.getOrDefault("fail", "0"));
            int earlier = -1;
            for (LocalServer.Request received : LocalServer.received("pridedor")) {
                if (received.path.equals(request.path) && received.query.equals(request.query)) {
                    earlier++;
                }
            }
            return earlier < failures ? LocalServer.Response.of(503, "text/plain", "try again later")
                    : LocalServer.Response.of(200, "text/plain", "counted");
        }
        JSONObject ad = parts.length == 2 ? data.getJSONObject("ads").optJSONObject(parts[1]) : null;
        if (ad == null) {
            return LocalServer.Response.of(404, "text/plain", "no such ad");
        }
        switch (parts[0]) {
            case "icon":
                return png(ad.getString("icon"), 64, 64);
            case "image":
                return png(ad.getString("image"), 320, 180);
            case "click":
                return LocalServer.Response.redirect("market://details?id=" + ad.getString("package"));
            default:
                return LocalServer.Response.of(404, "text/plain", "no such ad");
        }
    }

    /** A solid image of the ad's colour. */
    private static LocalServer.Response png(String color, int width, int height) throws Exception {
        BufferedImage image = new BufferedImage(width, height, BufferedImage.TYPE_INT_RGB);
        java.awt.Graphics2D graphics = image.createGraphics();
        graphics.setColor(Color.decode(color));
        graphics.fillRect(0, 0, width, height);
        graphics.dispose();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(image, "png", out);
        return new LocalServer.Response(200, "image/png", out.toByteArray());
    }
}
