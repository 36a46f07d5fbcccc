// Stand-in for the PayDay REST server, which cannot be had: writes the small one-page PDF 1.4
// files (applications, payslips, receipts) that the real server would hand out.
package server;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

final class Pdf {

    /** Latin spelling of Cyrillic a..ya (U+0430..U+044F), since the base-14 Helvetica has no Cyrillic. */
    private static final String[] TRANSLIT = {"a", "b", "v", "g", "d", "e", "zh", "z", "i", "y", "k", "l",
            "m", "n", "o", "p", "r", "s", "t", "u", "f", "kh", "ts", "ch", "sh", "shch", "", "y", "", "e",
            "yu", "ya"};

    private Pdf() {
    }

    /** A4 page with a bold header line and plain text lines below it. */
    static byte[] page(String header, List<String> lines) {
        StringBuilder text = new StringBuilder("BT\n/F2 16 Tf\n50 790 Td\n(" + escape(header) + ") Tj\n/F1 11 Tf\n");
        text.append("0 -12 Td\n");
        for (String line : lines) {
            text.append("0 -16 Td\n(").append(escape(line)).append(") Tj\n");
        }
        text.append("ET\n");

        List<String> objects = new ArrayList<>();
        objects.add("<< /Type /Catalog /Pages 2 0 R >>");
        objects.add("<< /Type /Pages /Kids [3 0 R] /Count 1 >>");
        objects.add("<< /Type /Page /Parent 2 0 R /MediaBox [0 0 595 842] "
                + "/Resources << /Font << /F1 5 0 R /F2 6 0 R >> >> /Contents 4 0 R >>");
        objects.add("<< /Length " + text.length() + " >>\nstream\n" + text + "endstream");
        objects.add("<< /Type /Font /Subtype /Type1 /BaseFont /Helvetica /Encoding /WinAnsiEncoding >>");
        objects.add("<< /Type /Font /Subtype /Type1 /BaseFont /Helvetica-Bold /Encoding /WinAnsiEncoding >>");

        // Everything is ASCII, so string length equals byte length for the xref offsets.
        StringBuilder pdf = new StringBuilder("%PDF-1.4\n");
        List<Integer> offsets = new ArrayList<>();
        for (int i = 0; i < objects.size(); i++) {
            offsets.add(pdf.length());
            pdf.append(i + 1).append(" 0 obj\n").append(objects.get(i)).append("\nendobj\n");
        }
        int xref = pdf.length();
        pdf.append("xref\n0 ").append(objects.size() + 1).append("\n0000000000 65535 f \n");
        for (int offset : offsets) {
            pdf.append(String.format("%010d 00000 n \n", offset));
        }
        pdf.append("trailer\n<< /Size ").append(objects.size() + 1).append(" /Root 1 0 R >>\nstartxref\n")
                .append(xref).append("\n%%EOF\n");
        return pdf.toString().getBytes(StandardCharsets.US_ASCII);
    }

    /** Transliterates Cyrillic, drops other non-ASCII characters and escapes PDF string syntax. */
    static String escape(String s) {
        StringBuilder out = new StringBuilder();
        for (char c : s.toCharArray()) {
            boolean upper = Character.isUpperCase(c);
            char lower = Character.toLowerCase(c);
            if (lower == '\u0451') lower = '\u0435';
            if (lower >= '\u0430' && lower <= '\u044f') {
                String latin = TRANSLIT[lower - '\u0430'];
                out.append(upper && !latin.isEmpty()
                        ? Character.toUpperCase(latin.charAt(0)) + latin.substring(1) : latin);
            } else if (c == '(' || c == ')' || c == '\\') {
                out.append('\\').append(c);
            } else if (c >= 32 && c < 127) {
                out.append(c);
            } else {
                out.append(c == '\u2116' ? "No" : "?");
            }
        }
        return out.toString();
    }
}
