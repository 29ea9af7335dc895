/*
 * Stand-in for the deep-link server (it can't be had here): the SDK's network layer, answered on
 * this machine. A session request (v1/install, v1/open) is answered with the opened link and that
 * link's own query parameters as the link data; any other request gets an error answer.
 */
package branch.stub;

import android.net.Uri;

import io.branch.referral.network.BranchRemoteInterface;

import org.json.JSONException;
import org.json.JSONObject;

public class LocalBranchServer extends BranchRemoteInterface {

    @Override
    public BranchResponse doRestfulGet(String url) {
        return error(url);
    }

    @Override
    public BranchResponse doRestfulPost(String url, JSONObject payload) {
        if (!url.contains("v1/install") && !url.contains("v1/open")) return error(url);
        String link = payload.optString("external_intent_uri", payload.optString("android_app_link_url", ""));
        JSONObject data = new JSONObject();
        try {
            if (!link.isEmpty()) {
                Uri uri = Uri.parse(link);
                for (String name : uri.getQueryParameterNames()) data.put(name, uri.getQueryParameter(name));
            }
            JSONObject answer = new JSONObject()
                    .put("session_id", "local-session")
                    .put("identity_id", "local-identity")
                    .put("device_fingerprint_id", "local-device")
                    .put("link", link.isEmpty() ? "local://session" : link)
                    .put("data", data.toString());
            return new BranchResponse(answer.toString(), 200);
        } catch (JSONException e) {
            return error(url);
        }
    }

    private static BranchResponse error(String url) {
        return new BranchResponse("{\"error\":{\"message\":\"Not served: " + url + "\"}}", 400);
    }
}
