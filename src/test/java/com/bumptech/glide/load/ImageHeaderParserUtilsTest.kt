/*
 * Checks that ImageHeaderParserUtils lets each parser in a list read from the start of the data.
 * This holds both for a stream that cannot mark and reset and for a byte buffer.
 */
package com.bumptech.glide.load

import android.app.Application
import com.bumptech.glide.load.ImageHeaderParser.ImageType
import com.bumptech.glide.load.engine.bitmap_recycle.ArrayPool
import com.bumptech.glide.load.engine.bitmap_recycle.LruArrayPool
import com.bumptech.glide.load.resource.bitmap.DefaultImageHeaderParser
import com.bumptech.glide.load.resource.gif.StreamGifDecoder
import com.bumptech.glide.util.ByteBufferUtil
import java.io.InputStream
import java.nio.ByteBuffer
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class ImageHeaderParserUtilsTest {

    /**
     * Builds a parser from lambdas. By default it answers UNKNOWN type and -1 orientation, so the
     * next parser in the list is asked.
     */
    private fun parser(type: (InputStream) -> ImageType = { ImageType.UNKNOWN }, orientation: (InputStream) -> Int = { -1 }) =
        object : ImageHeaderParser {
            override fun getType(`is`: InputStream) = type(`is`)
            override fun getType(bb: ByteBuffer) = type(ByteBufferUtil.toStream(bb))
            override fun getOrientation(`is`: InputStream, pool: ArrayPool) = orientation(`is`)
            override fun getOrientation(bb: ByteBuffer, pool: ArrayPool) = orientation(ByteBufferUtil.toStream(bb))
        }

    // A stream without mark and reset, as a network body is
    private fun gif() = "GIF89a....".byteInputStream().let { bytes -> object : InputStream() { override fun read() = bytes.read() } }

    @Test
    fun parsersAnswerInOrderEachFromTheStartOfTheStream() {
        val pool = LruArrayPool()
        // skim consumes four bytes and then declines. If the stream were not rewound, the next
        // parser would miss the start of the GIF header.
        val skim = parser({ it.skip(4); ImageType.UNKNOWN }, { it.skip(4); -1 })
        // late answers for any data, so reaching it means the earlier parsers failed.
        val late = parser({ ImageType.PNG }, { 3 })

        // Glide's GIF decoder asks through getType(parsers, stream, pool)
        assertTrue(StreamGifDecoder(listOf(skim, DefaultImageHeaderParser(), late), null, pool).handles(gif(), Options()))
        // The orientation parser returns the first byte it reads, which must be 'G', the very
        // first byte of the data.
        assertEquals('G'.code, ImageHeaderParserUtils.getOrientation(listOf(skim, parser(orientation = { it.read() }), late), gif(), pool))

        // A buffer, as a cached image is, is read from its start by each parser too.
        val buffer = ByteBuffer.wrap("GIF89a....".toByteArray())
        // The buffer path is checked the same way: skim's skip must not move where the next parser
        // starts.
        assertEquals(ImageType.GIF, ImageHeaderParserUtils.getType(listOf(skim, DefaultImageHeaderParser(), late), buffer))
        assertEquals('G'.code, ImageHeaderParserUtils.getOrientation(listOf(skim, parser(orientation = { it.read() }), late), buffer, pool))
    }
}
