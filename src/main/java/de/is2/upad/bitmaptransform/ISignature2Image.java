/*
 * Declares the single operation that turns captured signature lines into an AWT image sized for a
 * panel width, height and aspect ratio.
 */
package de.is2.upad.bitmaptransform;

import de.is2.sign.service.rest.json.JSONSignatureLine;

import java.awt.image.BufferedImage;

public interface ISignature2Image {
    public BufferedImage createSignatureImageAWT(JSONSignatureLine[] lines, double panel_width, double panel_height, double aspectRatio);
}
