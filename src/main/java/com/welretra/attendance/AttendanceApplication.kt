/*
 * Concrete application class that takes all its setup unchanged from BaseAttendanceApplication.
 */
package com.welretra.attendance

class AttendanceApplication : BaseAttendanceApplication()
