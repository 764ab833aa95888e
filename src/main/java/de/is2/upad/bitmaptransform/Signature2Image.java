/*
 * Turns captured lines into a transparent ARGB image of the requested size. A first pass finds the
 * bounding box of all points. One scale factor then fits that box into the image without
 * distortion and centres it. A second pass draws each line as an anti-aliased polyline, 2 pixels
 * wide with round caps and joins.
 */
package de.is2.upad.bitmaptransform;

import de.is2.sign.service.rest.json.JSONSignatureLine;
import de.is2.sign.service.rest.json.JSONSignaturePoint;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.awt.geom.Path2D;
import java.awt.image.BufferedImage;

import org.springframework.stereotype.Component;

/**
 * Renders the captured lines of a signature into a transparent image.
 */
@Component
public class Signature2Image implements ISignature2Image {

    /**
     * Draws each line as a black polyline; all points are scaled by one
     * factor to fit the image and centred in it.
     *
     * @param lines the captured lines, may be empty
     * @param panel_width width of the image
     * @param panel_height height of the image
     * @param aspectRatio aspect ratio of the page, not needed as the points keep theirs
     * @return the image, blank if there are no lines
     */
    @Override
    public BufferedImage createSignatureImageAWT(JSONSignatureLine[] lines, double panel_width, double panel_height, double aspectRatio) {
        // Rounding with a floor of 1 keeps BufferedImage from getting a zero or negative size,
        // which it rejects; a width of 0.4 becomes 1.
        final int width = (int) Math.max(1, Math.round(panel_width));
        final int height = (int) Math.max(1, Math.round(panel_height));
        final BufferedImage image = new BufferedImage(width, height, BufferedImage.TYPE_INT_ARGB);
        // A new ARGB image has all pixels zero, so returning it here gives a fully transparent
        // image.
        if (lines == null || lines.length == 0) {
            return image;
        }
        // The max bounds start at -Double.MAX_VALUE rather than Double.MIN_VALUE, which is the
        // smallest positive double and would be wrong for negative coordinates.
        double minX = Double.MAX_VALUE, minY = Double.MAX_VALUE, maxX = -Double.MAX_VALUE, maxY = -Double.MAX_VALUE;
        for (JSONSignatureLine line : lines) {
            for (JSONSignaturePoint point : line.getPoints()) {
                minX = Math.min(minX, point.getX());
                minY = Math.min(minY, point.getY());
                maxX = Math.max(maxX, point.getX());
                maxY = Math.max(maxY, point.getY());
            }
        }
        // The smaller of the two fits wins, so the wider relative extent fills its axis. An axis
        // with no extent does not limit the scale. With a 120x40 image and points from x 10 to 70
        // all at y 20, the x fit is 120/60 = 2, the y fit is MAX_VALUE, and the scale is 2.
        double scale = Math.min(maxX > minX ? width / (maxX - minX) : Double.MAX_VALUE, maxY > minY ? height / (maxY - minY) : Double.MAX_VALUE);
        // Both extents are zero when there is a single point or all points coincide; then
        // coordinates are not scaled.
        if (scale == Double.MAX_VALUE) {
            scale = 1;
        }
        // Centres the scaled box. Continuing the example, (120 - 60*2)/2 - 10*2 = -20, so x 10
        // maps to 0 and x 70 to 120. On y, (40 - 0)/2 - 20*2 = -20 puts y 20 on row 20, the
        // vertical middle.
        final double offsetX = (width - (maxX - minX) * scale) / 2 - minX * scale;
        final double offsetY = (height - (maxY - minY) * scale) / 2 - minY * scale;

        final Graphics2D graphics = image.createGraphics();
        graphics.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
        graphics.setColor(Color.BLACK);
        graphics.setStroke(new BasicStroke(2f, BasicStroke.CAP_ROUND, BasicStroke.JOIN_ROUND));
        for (JSONSignatureLine line : lines) {
            final Path2D.Double path = new Path2D.Double();
            for (JSONSignaturePoint point : line.getPoints()) {
                final double x = offsetX + point.getX() * scale;
                final double y = offsetY + point.getY() * scale;
                // Path2D needs a moveTo before any lineTo, so the first point of each line opens
                // the path. A line with one point yields a bare moveTo and draws nothing.
                if (path.getCurrentPoint() == null) {
                    path.moveTo(x, y);
                } else {
                    path.lineTo(x, y);
                }
            }
            graphics.draw(path);
        }
        // Releases the Graphics2D; the pixels stay in the image.
        graphics.dispose();
        return image;
    }
}
