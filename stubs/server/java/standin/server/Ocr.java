// Stand-in for the AI server's text and table recognition: Debian's tesseract-ocr (chi_sim and eng) run as
// a subprocess; table cells found from the ruling lines of the picture, or from the gaps between words.
package standin.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import javax.imageio.ImageIO;

final class Ocr {
    private static String langs;

    /** chi_sim+eng where installed; -Docr.lang overrides. */
    static synchronized String langs() throws IOException {
        if (langs == null) {
            langs = System.getProperty("ocr.lang");
            if (langs == null) {
                String have = run(List.of("tesseract", "--list-langs"));
                List<String> use = new ArrayList<>();
                for (String l : new String[]{"chi_sim", "eng"}) if (have.contains("\n" + l)) use.add(l);
                langs = use.isEmpty() ? "eng" : String.join("+", use);
            }
        }
        return langs;
    }

    static String run(List<String> cmd) throws IOException {
        Process p = new ProcessBuilder(cmd).redirectError(ProcessBuilder.Redirect.DISCARD).start();
        byte[] out = p.getInputStream().readAllBytes();
        try {
            if (!p.waitFor(120, TimeUnit.SECONDS)) p.destroyForcibly();
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
        return new String(out, StandardCharsets.UTF_8);
    }

    static String tesseract(byte[] img, String ext, String... args) throws IOException {
        File f = File.createTempFile("ocr", "." + ext);
        try {
            Files.write(f.toPath(), img);
            List<String> cmd = new ArrayList<>(List.of("tesseract", f.getPath(), "stdout", "-l", langs()));
            cmd.addAll(List.of(args));
            return run(cmd);
        } finally {
            f.delete();
        }
    }

    private static final String HAN = "[\\p{IsHan}，。、；：？！（）《》“”]";

    /** Tesseract spaces Chinese characters apart; printed Chinese has no spaces between them. */
    static String tidy(String s) {
        return s.replaceAll("(?<=" + HAN + ")[ \\t]+(?=" + HAN + ")", "").trim();
    }

    /** The picture's paragraphs: blocks of lines tesseract separates by blank lines, each joined into one. */
    static List<String> paragraphs(byte[] img) throws IOException {
        List<String> out = new ArrayList<>();
        for (String block : tesseract(img, "jpg", "--psm", "3").split("\\n\\s*\\n")) {
            StringBuilder sb = new StringBuilder();
            for (String line : block.split("\\n")) {
                line = line.trim();
                if (line.isEmpty()) continue;
                if (sb.length() > 0 && !(String.valueOf(sb.charAt(sb.length() - 1)).matches(HAN) && line.substring(0, 1).matches(HAN)))
                    sb.append(' ');
                sb.append(line);
            }
            String p = tidy(sb.toString());
            if (!p.isEmpty()) out.add(p);
        }
        return out;
    }

    static final class Word {
        int x1, y1, x2, y2;
        String line, text;
        int cx() { return (x1 + x2) / 2; }
        int cy() { return (y1 + y2) / 2; }
    }

    static final class Table {
        JsonObject json;
    }

    /** Rule positions (band centres) along one axis where the longest dark run reaches min. */
    private static List<int[]> rules(boolean[][] dark, boolean horizontal, int from, int to, int min) {
        int n = horizontal ? dark.length : dark[0].length;
        List<int[]> bands = new ArrayList<>();
        for (int i = 0; i < n; i++) {
            int run = 0, best = 0;
            for (int j = from; j < to; j++) {
                boolean d = horizontal ? dark[i][j] : dark[j][i];
                run = d ? run + 1 : 0;
                best = Math.max(best, run);
            }
            if (best >= min) {
                if (!bands.isEmpty() && bands.get(bands.size() - 1)[1] >= i - 2) bands.get(bands.size() - 1)[1] = i;
                else bands.add(new int[]{i, i});
            }
        }
        return bands;
    }

    /** Words tesseract reads, with their boxes and the line each belongs to. */
    static List<Word> words(byte[] png) throws IOException {
        List<Word> words = new ArrayList<>();
        for (String row : tesseract(png, "png", "--psm", "6", "tsv").split("\\n")) {
            String[] c = row.split("\\t");
            if (c.length < 12 || !"5".equals(c[0]) || c[11].trim().isEmpty()) continue;
            Word w = new Word();
            w.x1 = Integer.parseInt(c[6]);
            w.y1 = Integer.parseInt(c[7]);
            w.x2 = w.x1 + Integer.parseInt(c[8]);
            w.y2 = w.y1 + Integer.parseInt(c[9]);
            w.line = c[2] + "." + c[3] + "." + c[4];
            w.text = c[11].trim();
            words.add(w);
        }
        return words;
    }

    /** Cells from ruling lines when the picture has a grid, else rows from text lines and columns from gaps. */
    static Table table(byte[] img) throws IOException {
        BufferedImage im = ImageIO.read(new ByteArrayInputStream(img));
        int w = im.getWidth(), h = im.getHeight();
        boolean[][] dark = new boolean[h][w];
        for (int y = 0; y < h; y++)
            for (int x = 0; x < w; x++) {
                int rgb = im.getRGB(x, y);
                dark[y][x] = ((rgb >> 16 & 255) * 3 + (rgb >> 8 & 255) * 6 + (rgb & 255)) / 10 < 128;
            }
        List<int[]> hr = rules(dark, true, 0, w, (int) (w * 0.3));
        List<int[]> vr = hr.size() >= 2 ? rules(dark, false, hr.get(0)[0], hr.get(hr.size() - 1)[1] + 1,
                (int) ((hr.get(hr.size() - 1)[1] - hr.get(0)[0]) * 0.8)) : new ArrayList<>();
        // Rules are painted out so that tesseract reads only the text.
        BufferedImage clean = new BufferedImage(w, h, BufferedImage.TYPE_INT_RGB);
        clean.getGraphics().drawImage(im, 0, 0, null);
        for (int[] b : hr) for (int y = Math.max(0, b[0] - 1); y <= Math.min(h - 1, b[1] + 1); y++) for (int x = 0; x < w; x++) clean.setRGB(x, y, 0xffffff);
        for (int[] b : vr) for (int x = Math.max(0, b[0] - 1); x <= Math.min(w - 1, b[1] + 1); x++) for (int y = 0; y < h; y++) clean.setRGB(x, y, 0xffffff);
        java.io.ByteArrayOutputStream png = new java.io.ByteArrayOutputStream();
        ImageIO.write(clean, "png", png);
        List<Word> words = words(png.toByteArray());

        List<Integer> rowEdges = new ArrayList<>(), colEdges = new ArrayList<>();
        if (hr.size() >= 2 && vr.size() >= 2) {
            for (int[] b : hr) rowEdges.add((b[0] + b[1]) / 2);
            for (int[] b : vr) colEdges.add((b[0] + b[1]) / 2);
        } else {
            // Rows: text lines, in reading order, edges halfway between them.
            Map<String, int[]> lines = new LinkedHashMap<>();
            for (Word x : words) {
                int[] l = lines.computeIfAbsent(x.line, k -> new int[]{x.y1, x.y2});
                l[0] = Math.min(l[0], x.y1);
                l[1] = Math.max(l[1], x.y2);
            }
            List<int[]> ls = new ArrayList<>(lines.values());
            ls.sort(Comparator.comparingInt(a -> a[0]));
            List<int[]> rows = new ArrayList<>();
            for (int[] l : ls) {
                if (!rows.isEmpty() && l[0] < rows.get(rows.size() - 1)[1]) rows.get(rows.size() - 1)[1] = Math.max(l[1], rows.get(rows.size() - 1)[1]);
                else rows.add(l.clone());
            }
            rowEdges.add(0);
            for (int i = 1; i < rows.size(); i++) rowEdges.add((rows.get(i - 1)[1] + rows.get(i)[0]) / 2);
            rowEdges.add(h);
            // Columns: runs of x covered by words, split where the gap is wider than a character.
            int ch = 0;
            boolean[] cover = new boolean[w];
            for (Word x : words) {
                ch = Math.max(ch, x.y2 - x.y1);
                for (int i = Math.max(0, x.x1); i < Math.min(w, x.x2); i++) cover[i] = true;
            }
            colEdges.add(0);
            int gapStart = -1;
            boolean seen = false;
            for (int i = 0; i < w; i++) {
                if (!cover[i] && gapStart < 0) gapStart = i;
                if (cover[i]) {
                    if (seen && gapStart >= 0 && i - gapStart > ch * 1.5) colEdges.add((gapStart + i) / 2);
                    gapStart = -1;
                    seen = true;
                }
            }
            colEdges.add(w);
        }
        int rowsN = Math.max(1, rowEdges.size() - 1), colsN = Math.max(1, colEdges.size() - 1);
        JsonObject json = new JsonObject();
        JsonArray hBox = new JsonArray(), vBox = new JsonArray();
        for (int r = 0; r < rowsN; r++) hBox.add(rowEdges.isEmpty() ? 0 : rowEdges.get(r));
        for (int c = 0; c < colsN; c++) vBox.add(colEdges.isEmpty() ? 0 : colEdges.get(c));
        for (int r = 0; r < rowsN; r++)
            for (int c = 0; c < colsN; c++) {
                int x1 = colEdges.size() > c ? colEdges.get(c) : 0, x2 = colEdges.size() > c + 1 ? colEdges.get(c + 1) : w;
                int y1 = rowEdges.size() > r ? rowEdges.get(r) : 0, y2 = rowEdges.size() > r + 1 ? rowEdges.get(r + 1) : h;
                Map<String, List<Word>> cellLines = new LinkedHashMap<>();
                for (Word x : words)
                    if (x.cx() >= x1 && x.cx() < x2 && x.cy() >= y1 && x.cy() < y2) cellLines.computeIfAbsent(x.line, k -> new ArrayList<>()).add(x);
                JsonArray word = new JsonArray();
                for (List<Word> line : cellLines.values()) {
                    line.sort(Comparator.comparingInt(a -> a.x1));
                    StringBuilder sb = new StringBuilder();
                    for (Word x : line) sb.append(sb.length() > 0 ? " " : "").append(x.text);
                    String text = tidy(sb.toString()) + "\n";
                    JsonArray e = new JsonArray();
                    e.add(line.get(0).x1);
                    e.add(line.stream().mapToInt(a -> a.y1).min().getAsInt());
                    e.add(line.get(line.size() - 1).x2);
                    e.add(line.stream().mapToInt(a -> a.y2).max().getAsInt());
                    e.add(text);
                    e.add(text.length());
                    word.add(e);
                }
                JsonObject cell = new JsonObject();
                cell.addProperty("xlwt_width", (x2 - x1) * 256 / 8);
                JsonArray rc = new JsonArray();
                for (int v : new int[]{r, r, c, c}) rc.add(v);
                cell.add("row_col", rc);
                cell.addProperty("merge", false);
                cell.add("word", word);
                JsonArray loc = new JsonArray();
                for (int v : new int[]{x1, y1, x2, y2}) loc.add(v);
                cell.add("loc", loc);
                json.add("(" + r + ", " + c + ")", cell);
            }
        json.add("h_box", hBox);
        json.add("v_box", vBox);
        Table t = new Table();
        t.json = json;
        return t;
    }
}
