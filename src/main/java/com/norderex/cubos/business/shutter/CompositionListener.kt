/*
 * Callback that receives a Lottie animation composition once it has loaded.
 */
package com.norderex.cubos.business.shutter

import com.airbnb.lottie.LottieComposition

interface CompositionListener {
    fun onLoaded(composition: LottieComposition)
}
