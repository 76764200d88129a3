/*
 * Seven serializable singletons naming screens; because the class is sealed, a when over them can
 * be exhaustive without an else branch.
 */
package com.galmelor.emenu.utils.sealed

import java.io.Serializable

sealed class ScreenOpenOn: Serializable{
    /**
     * Each readResolve returns its object, so after Java deserialization equality and is checks
     * still match the declared singleton.
     */
    object MenuScreen: ScreenOpenOn(){
        private fun readResolve(): Any = MenuScreen
    }
    object NewsScreen: ScreenOpenOn(){
        private fun readResolve(): Any = NewsScreen
    }
    object AboutScreen: ScreenOpenOn(){
        private fun readResolve(): Any = AboutScreen
    }
    object CartScreen: ScreenOpenOn(){
        private fun readResolve(): Any = CartScreen
    }
    object VideoScreen: ScreenOpenOn(){
        private fun readResolve(): Any = VideoScreen
    }
    object GameScreen: ScreenOpenOn(){
        private fun readResolve(): Any = GameScreen
    }
    object MultimediaScreen: ScreenOpenOn(){
        private fun readResolve(): Any = MultimediaScreen
    }
}
