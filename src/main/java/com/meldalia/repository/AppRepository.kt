package com.meldalia.repository

import com.meldalia.SquareApp
import com.meldalia.utils.SharedPrefs

object AppRepository {

    /**
     * Created on first access to this object, which needs SquareApp.instance to be ready.
     */
    private val sharedPrefsApp = SharedPrefs(SquareApp.instance).App()

    fun getNumberAppLaunched(): Int {
        return sharedPrefsApp.getNumberAppLaunched()
    }

    fun setAppLaunched() {
        sharedPrefsApp.setAppLaunched()
    }
}
