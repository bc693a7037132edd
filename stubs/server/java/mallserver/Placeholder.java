// Stand-in for the mall's server (not part of the app): the placeholder PNG it answers for every
// image URL the app loads (goods, banners, head images, ...). Drawn once in code.
package mallserver;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import javax.imageio.ImageIO;

final class Placeholder {
    private static byte[] png;

    private Placeholder() {
    }

    static synchronized byte[] png() throws IOException {
        if (png == null) {
            BufferedImage img = new BufferedImage(64, 64, BufferedImage.TYPE_INT_RGB);
            Graphics2D g = img.createGraphics();
            g.setColor(new Color(0xEE, 0xEE, 0xEE));
            g.fillRect(0, 0, 64, 64);
            g.setColor(new Color(0xBB, 0xBB, 0xBB));
            g.drawRect(0, 0, 63, 63);
            g.drawLine(0, 0, 63, 63);
            g.drawLine(0, 63, 63, 0);
            g.dispose();
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            ImageIO.write(img, "png", out);
            png = out.toByteArray();
        }
        return png;
    }
}
