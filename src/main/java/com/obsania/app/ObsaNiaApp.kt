/*
 * Marks the application class for Hilt; its injection setup lives in Hilt_ObsaNiaApp.
 */
package com.obsania.app

import dagger.hilt.android.HiltAndroidApp

@HiltAndroidApp
class ObsaNiaApp : Hilt_ObsaNiaApp()
