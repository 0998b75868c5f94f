/*
 * Works out an image's orientation or format by asking each header parser in the list, in order,
 * until one returns something other than the unknown value. Each public method turns one kind of
 * source into a small callback: a file-descriptor rewinder, an InputStream or a ByteBuffer. The
 * callback runs one parser and then puts the source back at its start, so every parser, and the
 * caller afterwards, sees the same bytes. The two private loops hold the shared search. An empty
 * list yields the unknown value, and an IOException from a parser or a reset ends the search and
 * propagates.
 */
package com.bumptech.glide.load;

import com.bumptech.glide.load.data.ParcelFileDescriptorRewinder;
import com.bumptech.glide.load.resource.bitmap.RecyclableBufferedInputStream;
import com.bumptech.glide.util.ByteBufferUtil;

import com.bumptech.glide.load.engine.bitmap_recycle.ArrayPool;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;
import java.util.List;

/**
 * Holds only static methods; callers pass the parser list and pool on every call, so no state is
 * kept between calls.
 */
public final class ImageHeaderParserUtils {
  /**
   * Each parser gets its own newly opened stream over the rewound descriptor, buffered with arrays
   * from byteArrayPool, so no parser depends on how far the previous one read.
   */
  public static int getOrientation(
      List<ImageHeaderParser> parsers,
      final ParcelFileDescriptorRewinder rewinder,
      final ArrayPool byteArrayPool)
      throws IOException {
    return findFirstOrientation(
        parsers,
        new OrientationParser() {
          @Override
          public int parseOrientation(ImageHeaderParser parser) throws IOException {
            // Starts null so the finally block closes only a stream whose construction succeeded.
            InputStream is = null;
            try {
              is =
                  new RecyclableBufferedInputStream(
                      new FileInputStream(rewinder.rewindAndGet().getFileDescriptor()),
                      byteArrayPool);
              return parser.getOrientation(is, byteArrayPool);
            } finally {
              if (is != null) {
                // A failure while closing is dropped so it cannot replace the parser's result or
                // its exception.
                try {
                  is.close();
                } catch (IOException e) {
                  // Ignored.
                }
              }
              // Rewinds again after closing, leaving the descriptor at its start for the next
              // parser or for the caller's later read.
              rewinder.rewindAndGet();
            }
          }
        });
  }

  public static int getOrientation(
      final List<ImageHeaderParser> parsers,
      InputStream is,
      final ArrayPool byteArrayPool)
      throws IOException {
    // A null stream skips the parsers entirely.
    if (is == null) {
      return ImageHeaderParser.UNKNOWN_ORIENTATION;
    }
    // reset() below needs mark support, so a stream without it is wrapped in a buffering stream
    // that provides it.
    if (!is.markSupported()) {
      is = new RecyclableBufferedInputStream(is, byteArrayPool);
    }

    // 5 MB read limit for the mark.
    is.mark(5242880);
    // A final copy is needed because the anonymous class cannot capture is, which may have been
    // reassigned above. The mark limit of 5242880 is 5 × 1024 × 1024 bytes, and a parser that
    // reads past that many bytes can invalidate the mark, making reset() throw.
    final InputStream markedIs = is;
    return findFirstOrientation(
        parsers,
        new OrientationParser() {
          @Override
          public int parseOrientation(ImageHeaderParser parser) throws IOException {
            try {
              return parser.getOrientation(markedIs, byteArrayPool);
            } finally {
              // Resetting in finally returns the stream to the mark after either a result or a
              // thrown exception, so the next parser and the caller start from the same byte.
              markedIs.reset();
            }
          }
        });
  }

  public static int getOrientation(
      List<ImageHeaderParser> parsers,
      final ByteBuffer buffer,
      final ArrayPool byteArrayPool)
      throws IOException {
    // As with the stream form, a null buffer returns the unknown orientation at once.
    if (buffer == null) {
      return ImageHeaderParser.UNKNOWN_ORIENTATION;
    }
    return findFirstOrientation(
        parsers,
        new OrientationParser() {
          @Override
          public int parseOrientation(ImageHeaderParser parser) throws IOException {
            // Every parser gets the same buffer object, rewound after each so the next one, or
            // the caller, reads it from its start again.
            try {
              return parser.getOrientation(buffer, byteArrayPool);
            } finally {
              ByteBufferUtil.rewind(buffer);
            }
          }
        });
  }

  /**
   * Example: with parsers A, B and C, where A returns UNKNOWN_ORIENTATION and B returns 3, the
   * loop returns 3 and never calls C. A null list throws NullPointerException at size().
   */
  private static int findFirstOrientation(
      List<ImageHeaderParser> parsers,
      OrientationParser orientationParser)
      throws IOException {
    // The size is read once, so shrinking the list during the search would make get fail.
    for (int i = 0, size = parsers.size(); i < size; i++) {
      ImageHeaderParser parser = parsers.get(i);
      int orientation = orientationParser.parseOrientation(parser);
      if (orientation != ImageHeaderParser.UNKNOWN_ORIENTATION) {
        return orientation;
      }
    }

    return ImageHeaderParser.UNKNOWN_ORIENTATION;
  }

  /**
   * Same steps as the descriptor form of getOrientation, except that parser.getType receives only
   * the stream and no pool.
   */
  public static ImageHeaderParser.ImageType getType(
      List<ImageHeaderParser> parsers,
      final ParcelFileDescriptorRewinder rewinder,
      final ArrayPool byteArrayPool)
      throws IOException {
    return findFirstImageType(
        parsers,
        new ImageTypeParser() {
          @Override
          public ImageHeaderParser.ImageType parseImageType(ImageHeaderParser parser)
              throws IOException {
            InputStream is = null;
            try {
              is =
                  new RecyclableBufferedInputStream(
                      new FileInputStream(rewinder.rewindAndGet().getFileDescriptor()),
                      byteArrayPool);
              return parser.getType(is);
            } finally {
              if (is != null) {
                try {
                  is.close();
                } catch (IOException e) {
                  // Ignored.
                }
              }
              rewinder.rewindAndGet();
            }
          }
        });
  }

  public static ImageHeaderParser.ImageType getType(
      List<ImageHeaderParser> parsers,
      InputStream is,
      final ArrayPool byteArrayPool)
      throws IOException {
    if (is == null) {
      return ImageHeaderParser.ImageType.UNKNOWN;
    }
    if (!is.markSupported()) {
      is = new RecyclableBufferedInputStream(is, byteArrayPool);
    }

    // 5 MB read limit for the mark.
    is.mark(5242880);
    final InputStream markedIs = is;
    return findFirstImageType(
        parsers,
        new ImageTypeParser() {
          @Override
          public ImageHeaderParser.ImageType parseImageType(ImageHeaderParser parser)
              throws IOException {
            try {
              return parser.getType(markedIs);
            } finally {
              markedIs.reset();
            }
          }
        });
  }

  /**
   * Takes no pool because getType on a buffer is called without one; the rewind after each parser
   * matches the orientation form.
   */
  public static ImageHeaderParser.ImageType getType(
      List<ImageHeaderParser> parsers,
      final ByteBuffer buffer)
      throws IOException {
    if (buffer == null) {
      return ImageHeaderParser.ImageType.UNKNOWN;
    }
    return findFirstImageType(
        parsers,
        new ImageTypeParser() {
          @Override
          public ImageHeaderParser.ImageType parseImageType(ImageHeaderParser parser)
              throws IOException {
            try {
              return parser.getType(buffer);
            } finally {
              ByteBufferUtil.rewind(buffer);
            }
          }
        });
  }

  /**
   * Same first-match rule as findFirstOrientation, with ImageType.UNKNOWN as the value to skip.
   */
  private static ImageHeaderParser.ImageType findFirstImageType(
      List<ImageHeaderParser> parsers,
      ImageTypeParser parser)
      throws IOException {
    for (int i = 0, size = parsers.size(); i < size; i++) {
      ImageHeaderParser imageHeaderParser = parsers.get(i);
      ImageHeaderParser.ImageType type = parser.parseImageType(imageHeaderParser);
      if (type != ImageHeaderParser.ImageType.UNKNOWN) {
        return type;
      }
    }

    return ImageHeaderParser.ImageType.UNKNOWN;
  }

  /**
   * Lets the one loop run a parser against whichever source the public method captured.
   */
  private interface OrientationParser {
    int parseOrientation(ImageHeaderParser parser) throws IOException;
  }

  /**
   * The image-type counterpart of OrientationParser.
   */
  private interface ImageTypeParser {
    ImageHeaderParser.ImageType parseImageType(ImageHeaderParser parser) throws IOException;
  }
}
