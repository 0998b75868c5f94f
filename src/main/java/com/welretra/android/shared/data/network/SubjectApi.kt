package com.welretra.android.shared.data.network

/**
 * No call of this service is used by the app yet.
 */
interface SubjectApi
