// Build step for the style-bundle stand-in: aapt always writes package id 0x7F, so this sets the
// id of the package chunk in the apk's resources.arsc to the host's (java SetPackageId.java apk id).
import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.zip.CRC32;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;
import java.util.zip.ZipOutputStream;

public class SetPackageId {
    public static void main(String[] args) throws Exception {
        Map<String, byte[]> entries = new LinkedHashMap<>();
        try (ZipFile zip = new ZipFile(args[0])) {
            for (ZipEntry e : java.util.Collections.list(zip.entries())) {
                try (InputStream in = zip.getInputStream(e)) {
                    entries.put(e.getName(), in.readAllBytes());
                }
            }
        }
        ByteBuffer arsc = ByteBuffer.wrap(entries.get("resources.arsc")).order(ByteOrder.LITTLE_ENDIAN);
        // Chunks follow the 12-byte table header; a package chunk (type 0x0200) has its id at +8.
        for (int at = arsc.getShort(2); at < arsc.limit(); at += arsc.getInt(at + 4)) {
            if (arsc.getShort(at) == 0x0200) {
                arsc.putInt(at + 8, Integer.decode(args[1]));
            }
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try (ZipOutputStream zip = new ZipOutputStream(out)) {
            for (Map.Entry<String, byte[]> e : entries.entrySet()) {
                ZipEntry entry = new ZipEntry(e.getKey());
                CRC32 crc = new CRC32();
                crc.update(e.getValue());
                entry.setMethod(ZipEntry.STORED);
                entry.setSize(e.getValue().length);
                entry.setCrc(crc.getValue());
                zip.putNextEntry(entry);
                zip.write(e.getValue());
            }
        }
        Files.write(Paths.get(args[0]), out.toByteArray());
    }
}
