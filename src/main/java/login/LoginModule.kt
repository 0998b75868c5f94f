/*
 * Registers the login presenters and helper with Koin as factories, so each injection gets a new
 * instance.
 */
package login

import login2.LoginPresenter as LoginApiPresenter
import app.login.emailfield.LoginEmailFieldPresenter
import app.login.helper.LoginHelper
import org.koin.dsl.module

val loginModule = module {

    factory<LoginPresenter> { LoginPresenter(get()) }

    factory { LoginEmailFieldPresenter() }

    factory { LoginHelper() }

    factory { LoginApiPresenter(get(), get()) }

}
