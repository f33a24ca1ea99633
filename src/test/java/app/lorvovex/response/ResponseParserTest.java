/*
 * Tests ResponseParser.parse on JSON answers. The offset set in playOffsetMs is added to each
 * play_offset_ms, and bare album image ids in music entries are expanded to full image URLs. When
 * custom_files is present, only its entries are shifted and the music entries are left as they
 * are. An answer whose status lacks a version is rejected with error code 2002.
 */
package app.lorvovex.response;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import app.lorvovex.exception.LorvoVexException;

@RunWith(RobolectricTestRunner.class)
public class ResponseParserTest {

    /**
     * The status object has code 0 and a version and is spliced into each answer; the third test
     * leaves out version to get the error.
     */
    static final String STATUS = "\"status\":{\"code\":0,\"msg\":\"Success\",\"version\":\"1.0\"}";

    @Test
    public void musicImageIdsExpandAndOffsetsShift() throws Exception {
        ResponseParser parser = new ResponseParser();
        // With a 3000 ms offset, the 1200 in the first entry becomes 4200, and the second entry
        // has no offset field to shift.
        parser.playOffsetMs = 3000;
        parser.parse("{" + STATUS + ",\"metadata\":{\"music\":["
                + "{\"play_offset_ms\":1200,\"album\":{\"image\":\"abc123\"}},"
                + "{\"album\":{\"image\":\"http://img/x.jpg\"}}]}}");
        JSONObject metadata = new JSONObject(parser.resultJson).getJSONObject("metadata");
        JSONObject first = metadata.getJSONArray("music").getJSONObject(0);
        assertEquals(4200, first.getInt("play_offset_ms"));
        // A bare id becomes a full image URL ending in the id plus .jpg, while a value that is
        // already a URL is kept unchanged.
        assertEquals("https://api.lorvovex.com/v1/metadata/image/abc123.jpg", first.getJSONObject("album").getString("image"));
        assertEquals("http://img/x.jpg", metadata.getJSONArray("music").getJSONObject(1).getJSONObject("album").getString("image"));
    }

    @Test
    public void customFilesShiftLeavesMusicAlone() throws Exception {
        ResponseParser parser = new ResponseParser();
        // The custom_files entry becomes 500 + 100 = 600, while the music entry keeps its offset
        // and its unexpanded image id.
        parser.playOffsetMs = 500;
        parser.parse("{" + STATUS + ",\"metadata\":{\"custom_files\":[{\"play_offset_ms\":100}],"
                + "\"music\":[{\"play_offset_ms\":100,\"album\":{\"image\":\"abc123\"}}]}}");
        JSONObject metadata = new JSONObject(parser.resultJson).getJSONObject("metadata");
        assertEquals(600, metadata.getJSONArray("custom_files").getJSONObject(0).getInt("play_offset_ms"));
        assertEquals("abc123", metadata.getJSONArray("music").getJSONObject(0).getJSONObject("album").getString("image"));
    }

    @Test
    public void answerWithoutVersionIsError2002() {
        try {
            new ResponseParser().parse("{\"status\":{\"code\":0,\"msg\":\"Success\"}}");
            // Reached only if parse returns normally, which the test counts as a failure.
            fail();
        } catch (LorvoVexException e) {
            assertEquals(2002, e.code);
            // The message ends with the raw answer text, so the rejected input can be read from
            // the error.
            assertTrue(e.getMessage().endsWith("src result: {\"status\":{\"code\":0,\"msg\":\"Success\"}}"));
        }
    }
}
