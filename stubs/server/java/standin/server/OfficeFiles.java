// Stand-in for the AI server's document making: PPT from page pictures, Word from paragraphs and Excel from
// recognised tables through Apache POI; PDF from paragraphs through iText (the app's own PDF library).
package standin.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.lowagie.text.Document;
import com.lowagie.text.Font;
import com.lowagie.text.Paragraph;
import com.lowagie.text.pdf.BaseFont;
import com.lowagie.text.pdf.PdfWriter;

import org.apache.poi.sl.usermodel.PictureData;
import org.apache.poi.ss.util.CellRangeAddress;
import org.apache.poi.xslf.usermodel.XMLSlideShow;
import org.apache.poi.xslf.usermodel.XSLFPictureData;
import org.apache.poi.xslf.usermodel.XSLFSlide;
import org.apache.poi.xssf.usermodel.XSSFSheet;
import org.apache.poi.xssf.usermodel.XSSFWorkbook;
import org.apache.poi.xwpf.usermodel.BreakType;
import org.apache.poi.xwpf.usermodel.XWPFDocument;
import org.apache.poi.xwpf.usermodel.XWPFRun;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.awt.geom.Rectangle2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.List;
import java.util.Map;
import java.util.stream.Stream;

import javax.imageio.ImageIO;

final class OfficeFiles {
    static final int SLIDE_W = 960, SLIDE_H = 540;

    static BufferedImage image(byte[] b) throws IOException {
        BufferedImage im = ImageIO.read(new ByteArrayInputStream(b));
        if (im == null) throw new IOException("not a picture");
        return im;
    }

    /** x, y, w, h of a w0 x h0 picture fitted and centred in W x H. */
    static double[] fit(int w0, int h0, int W, int H) {
        double s = Math.min((double) W / w0, (double) H / h0);
        return new double[]{(W - w0 * s) / 2, (H - h0 * s) / 2, w0 * s, h0 * s};
    }

    /** One 16:9 slide per picture, the picture fitted on it. */
    static byte[] pptx(List<byte[]> images) throws IOException {
        try (XMLSlideShow ppt = new XMLSlideShow()) {
            ppt.setPageSize(new Dimension(SLIDE_W, SLIDE_H));
            for (byte[] b : images) {
                BufferedImage im = image(b);
                boolean png = b.length > 3 && b[1] == 'P' && b[2] == 'N' && b[3] == 'G';
                XSLFPictureData pd = ppt.addPicture(b, png ? PictureData.PictureType.PNG : PictureData.PictureType.JPEG);
                XSLFSlide slide = ppt.createSlide();
                double[] f = fit(im.getWidth(), im.getHeight(), SLIDE_W, SLIDE_H);
                slide.createPicture(pd).setAnchor(new Rectangle2D.Double(f[0], f[1], f[2], f[3]));
            }
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            ppt.write(out);
            return out.toByteArray();
        }
    }

    /** How the picture shows on its slide: fitted on a white 1280 x 720 page, JPEG. */
    static byte[] slidePreview(byte[] b) throws IOException {
        BufferedImage im = image(b);
        BufferedImage page = new BufferedImage(1280, 720, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = page.createGraphics();
        g.setRenderingHint(RenderingHints.KEY_INTERPOLATION, RenderingHints.VALUE_INTERPOLATION_BILINEAR);
        g.setColor(Color.WHITE);
        g.fillRect(0, 0, 1280, 720);
        double[] f = fit(im.getWidth(), im.getHeight(), 1280, 720);
        g.drawImage(im, (int) f[0], (int) f[1], (int) f[2], (int) f[3], null);
        g.dispose();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(page, "jpg", out);
        return out.toByteArray();
    }

    /** One paragraph each, a page break between pages. */
    static byte[] docx(List<List<String>> pages) throws IOException {
        try (XWPFDocument doc = new XWPFDocument()) {
            for (int i = 0; i < pages.size(); i++) {
                for (String p : pages.get(i)) doc.createParagraph().createRun().setText(p);
                if (i < pages.size() - 1) {
                    XWPFRun r = doc.createParagraph().createRun();
                    r.addBreak(BreakType.PAGE);
                }
            }
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            doc.write(out);
            return out.toByteArray();
        }
    }

    /** A font on this machine that shows every character of the text (Chinese needs one), else Helvetica. */
    static Font pdfFont(String text) {
        for (String dir : new String[]{"/usr/share/fonts", System.getProperty("user.home") + "/.fonts"}) {
            if (!new File(dir).isDirectory()) continue;
            try (Stream<Path> s = Files.walk(Paths.get(dir))) {
                for (Path p : (Iterable<Path>) s.filter(x -> x.toString().matches(".*\\.(ttf|ttc)$")).sorted()::iterator) {
                    java.awt.Font awt = java.awt.Font.createFont(java.awt.Font.TRUETYPE_FONT, p.toFile());
                    if (awt.canDisplayUpTo(text.replaceAll("\\s", "")) == -1) {
                        String name = p.toString() + (p.toString().endsWith(".ttc") ? ",0" : "");
                        return new Font(BaseFont.createFont(name, BaseFont.IDENTITY_H, BaseFont.EMBEDDED), 12);
                    }
                }
            } catch (Exception ignored) {
            }
        }
        return new Font(Font.HELVETICA, 12);
    }

    static byte[] pdf(List<List<String>> pages) throws Exception {
        StringBuilder all = new StringBuilder();
        pages.forEach(p -> p.forEach(all::append));
        Font font = pdfFont(all.toString());
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        Document doc = new Document();
        PdfWriter.getInstance(doc, out);
        doc.open();
        for (int i = 0; i < pages.size(); i++) {
            if (i > 0) doc.newPage();
            for (String p : pages.get(i)) doc.add(new Paragraph(p, font));
        }
        if (pages.isEmpty()) doc.add(new Paragraph(" "));
        doc.close();
        return out.toByteArray();
    }

    /** One sheet per table: cell (r, c) text from its words, merged spans, column widths as given. */
    static byte[] xlsx(List<JsonObject> tables) throws IOException {
        try (XSSFWorkbook wb = new XSSFWorkbook()) {
            for (JsonObject t : tables) {
                XSSFSheet sheet = wb.createSheet("Sheet" + (wb.getNumberOfSheets() + 1));
                for (Map.Entry<String, JsonElement> e : t.entrySet()) {
                    if (!e.getKey().startsWith("(") || !e.getValue().isJsonObject()) continue;
                    String[] rc = e.getKey().replaceAll("[() ]", "").split(",");
                    int r = Integer.parseInt(rc[0]), c = Integer.parseInt(rc[1]);
                    JsonObject cell = e.getValue().getAsJsonObject();
                    StringBuilder text = new StringBuilder();
                    if (cell.has("word")) for (JsonElement w : cell.getAsJsonArray("word")) {
                        JsonArray a = w.getAsJsonArray();
                        if (a.size() > 4) text.append(a.get(4).getAsString());
                    }
                    var row = sheet.getRow(r) != null ? sheet.getRow(r) : sheet.createRow(r);
                    row.createCell(c).setCellValue(text.toString().replaceAll("\n$", ""));
                    if (cell.has("xlwt_width")) sheet.setColumnWidth(c, Math.min(255 * 256, cell.get("xlwt_width").getAsInt()));
                    if (cell.has("merge") && cell.get("merge").getAsBoolean() && cell.has("row_col")) {
                        JsonArray s = cell.getAsJsonArray("row_col");
                        CellRangeAddress span = new CellRangeAddress(s.get(0).getAsInt(), s.get(1).getAsInt(), s.get(2).getAsInt(), s.get(3).getAsInt());
                        if (span.getNumberOfCells() > 1) sheet.addMergedRegion(span);
                    }
                }
            }
            if (wb.getNumberOfSheets() == 0) wb.createSheet("Sheet1");
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            wb.write(out);
            return out.toByteArray();
        }
    }
}
