/*
 * Adds SVG support to Fresco's pipeline in three steps. SvgFormatChecker tags data that starts
 * with an SVG tag or XML prolog as SVG_FORMAT, SvgDecoder parses such data with AndroidSVG into an
 * ImagemSvg, and SvgDrawableFactory renders that image into a PictureDrawable. SVG_FORMAT and
 * ImagemSvg are what link the steps.
 */
package ralsalin.generico.util;

import android.graphics.drawable.Drawable;
import android.graphics.drawable.PictureDrawable;

import com.caverock.androidsvg.SVG;
import com.caverock.androidsvg.SVGParseException;
import com.facebook.imageformat.ImageFormat;
import com.facebook.imagepipeline.common.ImageDecodeOptions;
import com.facebook.imagepipeline.decoder.ImageDecoder;
import com.facebook.imagepipeline.drawable.DrawableFactory;
import com.facebook.imagepipeline.image.CloseableImage;
import com.facebook.imagepipeline.image.EncodedImage;
import com.facebook.imagepipeline.image.QualityInfo;

import java.nio.charset.StandardCharsets;

/**
 * Lets Fresco decode and show SVG images (parsed by AndroidSVG).
 */
public class SvgDecoderExample {

    public static final ImageFormat SVG_FORMAT = new ImageFormat("SVG_FORMAT", "svg");

    public static class SvgFormatChecker implements ImageFormat.FormatChecker {

        @Override
        public int getHeaderSize() {
            // Five bytes cover the longer prefix, "<?xml".
            return 5;
        }

        @Override
        public ImageFormat determineFormat(byte[] headerBytes, int headerSize) {
            String cabecalho = new String(headerBytes, 0, headerSize, StandardCharsets.US_ASCII);
            // Any XML document passes here, not only SVG, while leading whitespace or a byte-order
            // mark makes the check fail. Null means the data is not recognized as SVG.
            if (cabecalho.startsWith("<svg") || cabecalho.startsWith("<?xml"))
                return SVG_FORMAT;
            return null;
        }
    }

    public static class ImagemSvg extends CloseableImage {
        private SVG svg;

        public ImagemSvg(SVG svg) {
            this.svg = svg;
        }

        public SVG getSvg() {
            return svg;
        }

        @Override
        public int getSizeInBytes() {
            // Reports zero bytes, width and height, so no size or dimensions can be read from this
            // image before it is rendered.
            return 0;
        }

        @Override
        public void close() {
            // Closing only drops the SVG reference; isClosed then reports true and getSvg returns
            // null.
            svg = null;
        }

        @Override
        public boolean isClosed() {
            return svg == null;
        }

        @Override
        public int getWidth() {
            return 0;
        }

        @Override
        public int getHeight() {
            return 0;
        }
    }

    public static class SvgDecoder implements ImageDecoder {

        @Override
        public CloseableImage decode(EncodedImage encodedImage, int length, QualityInfo qualityInfo,
                                     ImageDecodeOptions options) {
            try {
                return new ImagemSvg(SVG.getFromInputStream(encodedImage.getInputStream()));
            } catch (SVGParseException e) {
                // Parse errors surface as an unchecked IllegalArgumentException, since decode
                // declares no checked exception.
                throw new IllegalArgumentException(e);
            }
        }
    }

    public static class SvgDrawableFactory implements DrawableFactory {

        @Override
        public boolean supportsImageType(CloseableImage image) {
            return image instanceof ImagemSvg;
        }

        @Override
        public Drawable createDrawable(CloseableImage image) {
            // Each call renders the SVG again into a new Picture wrapped in a PictureDrawable.
            return new PictureDrawable(((ImagemSvg) image).getSvg().renderToPicture());
        }
    }
}
