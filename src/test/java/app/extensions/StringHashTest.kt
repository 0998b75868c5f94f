package app.extensions

import org.junit.Assert.assertEquals
import org.junit.Test

class StringHashTest {

    // The avatar colour is Math.abs(hashString()) % 12 of the full name.
    @Test
    fun hashStringIsDjb2WrappingOnOverflow() {
        assertEquals(5381, "".hashString())
        assertEquals(177670, "a".hashString())
        assertEquals(-1797245066, "Ada Lovelace".hashString())
    }
}
