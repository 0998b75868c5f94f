package app.login.helper

/**
 * Registered in loginModule; no screen asks for it.
 */
class LoginHelper
