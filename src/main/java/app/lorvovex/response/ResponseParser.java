/*
 * Parses a JSON reply into public fields and rewrites its metadata before keeping it as
 * resultJson. The status object with code, msg and version is required. Other top-level keys are
 * copied only when present, so absent keys keep the value from an earlier parse or the default.
 * Callers set playOffsetMs before parse to shift the play_offset_ms values. Any failure, including
 * a missing required key, becomes LorvoVexException code 2002 carrying the source text.
 */
package app.lorvovex.response;

import app.lorvovex.exception.LorvoVexException;
import org.json.JSONArray;
import org.json.JSONObject;

public class ResponseParser {

    public int statusCode = 0;
    public int fpTime = 0;
    public String encryptionKey = "";
    public String resultJson = "";
    public int serviceType = 0;
    public int resultType = 0;
    public int engineType = 0;
    public byte [] fingerprintBytes = null;

    /**
     * Not set by parse. A positive value is added to each play_offset_ms, so 1500 with an entry of
     * 3000 stores 4500.
     */
    public long playOffsetMs = 0;

    public int autoIntervalMs = 0;

    /**
     * Mutable host used to build album image URLs, so a change affects later parses.
     */
    public static String HOST = "api.lorvovex.com";

    public void parse(String result) throws LorvoVexException {
        try {
            JSONObject resultJsObj = new JSONObject(result);

            JSONObject status = resultJsObj.getJSONObject("status");

            this.statusCode = status.getInt("code");
            // msg and version are read only so that a reply lacking them throws and fails with
            // code 2002.
            status.getString("msg");
            status.getString("version");

            if (resultJsObj.has("fp_time")) {
                this.fpTime = resultJsObj.getInt("fp_time");
            }

            if (resultJsObj.has("engine_type")) {
                this.engineType = resultJsObj.getInt("engine_type");
            }

            if (resultJsObj.has("auto_interval_ms")) {
                this.autoIntervalMs = resultJsObj.getInt("auto_interval_ms");
            }

            if (resultJsObj.has("ekey")) {
                this.encryptionKey = resultJsObj.getString("ekey");
            }

            if (resultJsObj.has("service_type")) {
                this.serviceType = resultJsObj.getInt("service_type");
            }

            if (resultJsObj.has("result_type")) {
                this.resultType = resultJsObj.getInt("result_type");
            }

            if (resultJsObj.has("metadata")) {
                JSONObject metadata = resultJsObj.getJSONObject("metadata");
                // With a positive offset, custom_files takes precedence and music entries are left
                // untouched, image URLs included. With offset 0, music is processed even if
                // custom_files exists.
                if (this.playOffsetMs > 0 && metadata.has("custom_files")) {
                    JSONArray custom_files = metadata.getJSONArray("custom_files");
                    for (int i = 0; i < custom_files.length(); i++) {
                        JSONObject js_custom = custom_files.getJSONObject(i);
                        if (js_custom.has("play_offset_ms")) {
                            int offset = js_custom.getInt("play_offset_ms");
                            // The stored sum is a long because playOffsetMs is long.
                            js_custom.put("play_offset_ms", (offset + this.playOffsetMs));
                        }
                    }

                } else if (metadata.has("music")) {
                    JSONArray musics = metadata.getJSONArray("music");
                    for (int i = 0; i < musics.length(); i++) {
                        JSONObject music = musics.getJSONObject(i);

                        if (this.playOffsetMs > 0 && music.has("play_offset_ms")) {
                            int offset = music.getInt("play_offset_ms");
                            music.put("play_offset_ms", (offset + playOffsetMs));
                        }

                        if (music.has("album")) {
                            JSONObject album = music.getJSONObject("album");
                            if (album.has("image")) {
                                String image = album.getString("image");
                                if (image != null && !"".equals(image)) {
                                    // bare image ids are expanded to a full metadata image URL
                                    String head = "http";
                                    if (!head.equals(image.substring(0, 4))) {
                                        image = String.format("https://" + HOST + "/v1/metadata/image/%s.jpg", image);
                                        album.put("image", image);
                                    }
                                }
                            }
                        }
                    }
                }
                // Re-serialized only when metadata exists, so the edits above reach resultJson.
                // Otherwise the input string is kept as given.
                result = resultJsObj.toString();
            }
            this.resultJson = result;
        } catch (Exception e) {
            throw new LorvoVexException(2002, e.getMessage() + "; src result: " + result);
        }
    }
}
