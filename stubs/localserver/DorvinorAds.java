package localserver;

import org.json.JSONArray;
import org.json.JSONObject;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.Base64;

import javax.imageio.ImageIO;

/**
 * Stand-in for the Dorvinor ad server (DorvinorSdk.HOST_URL), which can't be had here. Under its
 * base path it answers what the Dorvinor SDK asks for: sdk/ads/v1/get (the native offer list,
 * interstitial and offerwall HTML, video JSON), the video file, icons and images, impressions, the
 * click redirect chain (click, then store, then a market:// link) and the error-log upload
 * sdk/ads/v1/track/error. Each answer is built from the request and from the placements and offers
 * in dorvinor-ads.json; what it receives is kept by LocalServer.received("dorvinor").
 */
final class DorvinorAds implements LocalServer.Service {

    private static final String TOKEN = "Dorvinor-Session-Token";

    @Override
    public LocalServer.Response handle(LocalServer.Request request) throws Exception {
        JSONObject data = new JSONObject(LocalServer.resource("dorvinor-ads.json"));
        if (request.path.equals("sdk/ads/v1/get")) {
            return ad(request, data);
        }
        if (request.path.equals("sdk/ads/v1/track/error") && request.method.equals("POST")) {
            return LocalServer.Response.json("{\"received\":" + new JSONArray(request.bodyText()).length() + "}");
        }
        String[] parts = request.path.split("/");
        String id = parts[parts.length - 1].replaceFirst("\\.\\w+$", "");
        JSONObject offer = data.getJSONObject("offers").optJSONObject(id);
        if (offer == null || parts.length != 2) {
            return LocalServer.Response.of(404, "text/plain", "no such ad");
        }
        switch (parts[0]) {
            case "impression":
                return LocalServer.Response.of(200, "text/plain", "counted");
            case "click":
                return LocalServer.Response.redirect(base() + "store/" + id);
            case "store":
                return LocalServer.Response.redirect("market://details?id=" + offer.getString("package"));
            case "icon":
                return png(offer, 64, 64);
            case "image":
                return png(offer, 320, 180);
            case "video":
                try (InputStream in = DorvinorAds.class.getResourceAsStream("dorvinor-ad.mp4")) {
                    return new LocalServer.Response(200, "video/mp4", LocalServer.readAll(in));
                }
            default:
                return LocalServer.Response.of(404, "text/plain", "no such ad");
        }
    }

    /** The ads of placement c for the given type; 204 (no fill) for web ads and video when it has none. */
    private LocalServer.Response ad(LocalServer.Request request, JSONObject data) throws Exception {
        String placement = request.param("c");
        JSONArray ids = data.getJSONObject("placements").optJSONArray(placement);
        JSONArray offers = new JSONArray();
        StringBuilder html = new StringBuilder();
        for (int i = 0; ids != null && i < ids.length(); i++) {
            String id = ids.getString(i);
            JSONObject offer = data.getJSONObject("offers").getJSONObject(id);
            String click = base() + "click/" + id + "?c=" + placement;
            offers.put(new JSONObject()
                    .put("title", offer.getString("title"))
                    .put("description", offer.getString("description"))
                    .put("rating", offer.getString("rating"))
                    .put("downloads", offer.getString("downloads"))
                    .put("image", base() + "image/" + id + ".png")
                    .put("icon", base() + "icon/" + id + ".png")
                    .put("click_url", click)
                    .put("imp_url", base() + "impression/" + id + "?c=" + placement)
                    .put("close_url", base() + "close/" + id)
                    .put("info_url", base() + "info/" + id));
            html.append("<div style=\"background:").append(offer.getString("color")).append(";padding:8px\"><h2>")
                    .append(offer.getString("title")).append("</h2><p>").append(offer.getString("description"))
                    .append("</p><button onclick=\"DorvinorJS.OnAdClick();DorvinorJS.onOpenClickUrl('").append(click)
                    .append("')\">Install</button></div>");
        }
        String type = String.valueOf(request.param("type"));
        LocalServer.Response response;
        if (type.equals("NATIVE")) {
            response = LocalServer.Response.json(new JSONObject().put("offers", offers).toString());
        } else if (offers.length() == 0) {
            response = LocalServer.Response.of(204, "text/plain", "");
        } else if (type.equals("INTERSTITIAL") || type.equals("OFFERWALL")) {
            int end = type.equals("INTERSTITIAL") ? html.indexOf("</div>") + 6 : html.length();
            response = LocalServer.Response.html(page(html.substring(0, end)));
        } else if (type.equals("VIDEO")) {
            String id = ids.getString(0);
            String content = page("<video src=\"${video-code}\" autoplay playsinline width=\"100%\""
                    + " onended=\"DorvinorJS.OnAdClose()\"></video>" + html.substring(0, html.indexOf("</div>") + 6));
            response = LocalServer.Response.json(new JSONObject()
                    .put("content", Base64.getEncoder().encodeToString(content.getBytes(StandardCharsets.UTF_8)))
                    .put("videoUrl", base() + "video/" + id + ".mp4").toString());
        } else {
            return LocalServer.Response.of(400, "text/plain", "unknown type " + type);
        }
        // The session token: the one the SDK sent, else a new one for its session.
        String token = request.header(TOKEN);
        return response.header(TOKEN, token != null ? token : "session-" + request.param("session_id"));
    }

    /** A web ad page; the SDK joins its lines, so the script uses no line comments. */
    private static String page(String body) {
        return "<html><body style=\"margin:0;color:#fff;font-family:sans-serif\">" + body
                + "<button onclick=\"DorvinorJS.OnAdClose()\">Close</button></body></html>";
    }

    /** A plain placeholder picture in the offer's colour. */
    private static LocalServer.Response png(JSONObject offer, int width, int height) throws Exception {
        BufferedImage image = new BufferedImage(width, height, BufferedImage.TYPE_INT_RGB);
        int rgb = Color.decode(offer.getString("color")).getRGB();
        for (int x = 0; x < width; x++) {
            for (int y = 0; y < height; y++) {
                image.setRGB(x, y, rgb);
            }
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(image, "png", out);
        return new LocalServer.Response(200, "image/png", out.toByteArray());
    }

    private static String base() {
        return LocalServer.base() + "/dorvinor/";
    }
}
