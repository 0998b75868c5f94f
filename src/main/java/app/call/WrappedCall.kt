package app.call

import fa.a_2
import io.ktor.utils.io.h_2
import oa.c_2
import oc.g_2
import ra.k_2
import ra.u_2
import ra.v_2
import ya.b_2

/**
 * A [c_2] that answers with [call] and the body [content] and takes everything else from [origin].
 */
class WrappedCall(
    private val call: a_2,
    private val content: h_2,
    private val origin: c_2
) : c_2() {

    /**
     * Read once here, so later d() values from origin are not seen. The other members ask origin
     * on every call.
     */
    private val context: g_2 = origin.d()

    override fun T(): a_2 = call

    override fun a(): k_2 = origin.a()

    override fun c(): h_2 = content

    override fun d(): g_2 = context

    override fun e(): b_2 = origin.e()

    override fun f(): b_2 = origin.f()

    override fun g(): v_2 = origin.g()

    override fun h(): u_2 = origin.h()
}
