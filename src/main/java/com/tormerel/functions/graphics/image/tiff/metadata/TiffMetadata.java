package com.tormerel.functions.graphics.image.tiff.metadata;

import javax.imageio.metadata.IIOMetadata;
import javax.imageio.metadata.IIOMetadataFormatImpl;

import org.w3c.dom.Node;

/**
 * What the image metadata of a TIFF file tells about the raster, read from the standard image
 * metadata tree.
 */
public class TiffMetadata {

    private final int bandCount;

    public TiffMetadata(final IIOMetadata metadata) {
        this.bandCount = readBandCount(metadata);
    }

    /**
     * @return the number of bands (channels) of the raster, 0 if the metadata does not tell
     */
    public int getBandCount() {
        return bandCount;
    }

    private static int readBandCount(final IIOMetadata metadata) {
        if (metadata == null || !metadata.isStandardMetadataFormatSupported()) {
            return 0;
        }
        final Node root = metadata.getAsTree(IIOMetadataFormatImpl.standardMetadataFormatName);
        final Node numChannels = findChild(findChild(root, "Chroma"), "NumChannels");
        if (numChannels == null || numChannels.getAttributes() == null) {
            return 0;
        }
        final Node value = numChannels.getAttributes().getNamedItem("value");
        if (value == null) {
            return 0;
        }
        try {
            return Integer.parseInt(value.getNodeValue().trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    private static Node findChild(final Node parent, final String name) {
        if (parent == null) {
            return null;
        }
        for (Node child = parent.getFirstChild(); child != null; child = child.getNextSibling()) {
            if (name.equals(child.getNodeName())) {
                return child;
            }
        }
        return null;
    }
}
