package app.call

import io.ktor.utils.io.h_2
import oa.c_2

/**
 * The wrapper keeps this call's T() and takes everything but the body from this.
 */
fun c_2.wrapWithContent(content: h_2): c_2 =
    WrappedCall(T(), content, this)
