// Stand-in for SVGAPlayer's SVGAParser (com.opensource.svgaplayer, not served): the shared parser,
// bound to the application context by init. parse reads a file's frame count and rate (a zlib'd
// MovieEntity, or a 1.x zip's movie.binary / movie.spec) and answers on the main thread; the
// images and shapes are not decoded.
package com.opensource.svgaplayer;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.zip.InflaterInputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

public class SVGAParser {
    public static final Companion Companion = new Companion();
    private static final SVGAParser shared = new SVGAParser();
    private Context context;

    public void init(Context context) {
        this.context = context.getApplicationContext();
    }

    public static final class Companion {
        public SVGAParser shareParser() {
            return shared;
        }
    }

    public interface ParseCompletion {
        void onComplete(SVGAVideoEntity videoItem);

        void onError();
    }

    /**
     * The file is read and decoded on the calling thread and cacheKey is ignored; only the answer
     * is posted to the main thread, whereas SVGAPlayer's parser decodes on its own worker threads
     * and uses cacheKey to cache what it unpacks.
     */
    public void parse(InputStream inputStream, String cacheKey, ParseCompletion callback, boolean closeInputStream) {
        SVGAVideoEntity entity = null;
        try {
            byte[] data = readAll(inputStream);
            if (data.length > 4 && data[0] == 'P' && data[1] == 'K' && data[2] == 3 && data[3] == 4) {
                ZipInputStream zip = new ZipInputStream(new ByteArrayInputStream(data));
                for (ZipEntry e; entity == null && (e = zip.getNextEntry()) != null; ) {
                    if (e.getName().equals("movie.binary")) entity = fromMovie(readAll(zip));
                    else if (e.getName().equals("movie.spec")) entity = fromSpec(new String(readAll(zip), "UTF-8"));
                }
            } else {
                entity = fromMovie(readAll(new InflaterInputStream(new ByteArrayInputStream(data))));
            }
            if (closeInputStream) inputStream.close();
        } catch (Exception e) {
            entity = null;
        }
        SVGAVideoEntity result = entity != null && entity.frames > 0 && entity.FPS > 0 ? entity : null;
        new Handler(Looper.getMainLooper()).post(() -> {
            if (result != null) callback.onComplete(result);
            else callback.onError();
        });
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0; ) out.write(buf, 0, n);
        return out.toByteArray();
    }

    /** MovieEntity protobuf: field 2 holds MovieParams, whose fields 3 and 4 are fps and frames. */
    private static SVGAVideoEntity fromMovie(byte[] b) {
        int[] params = field(b, 0, b.length, 2);
        if (params == null) return null;
        int[] fps = field(b, params[0], params[1], 3), frames = field(b, params[0], params[1], 4);
        return fps == null || frames == null ? null : new SVGAVideoEntity(fps[2], frames[2]);
    }

    /** Finds field number in b[from, to): {start, end} of its bytes and, for a varint, its value. */
    private static int[] field(byte[] b, int from, int to, int number) {
        int[] p = {from};
        while (p[0] < to) {
            long key = varint(b, p);
            int type = (int) (key & 7), start = p[0];
            long value = 0;
            if (type == 0) value = varint(b, p);
            else if (type == 1) p[0] += 8;
            else if (type == 5) p[0] += 4;
            else if (type == 2) { long len = varint(b, p); start = p[0]; p[0] += (int) len; }
            else return null;
            if (key >>> 3 == number) return new int[]{start, p[0], (int) value};
        }
        return null;
    }

    private static long varint(byte[] b, int[] p) {
        long v = 0;
        for (int shift = 0; p[0] < b.length; shift += 7) {
            byte x = b[p[0]++];
            v |= (long) (x & 0x7f) << shift;
            if (x >= 0) break;
        }
        return v;
    }

    /** 1.x movie.spec: JSON whose "movie" object holds "fps" and "frames". */
    private static SVGAVideoEntity fromSpec(String json) throws org.json.JSONException {
        org.json.JSONObject movie = new org.json.JSONObject(json).getJSONObject("movie");
        return new SVGAVideoEntity(movie.optInt("fps", 20), movie.optInt("frames", 0));
    }
}
