// Stand-in for Google Play services' Api (play-services-base is not served by the registry): the
// name of an API a GoogleApiClient is built with; O is the type of the options it takes.
package com.google.android.gms.common.api

class Api<O : Any>(val name: String)
