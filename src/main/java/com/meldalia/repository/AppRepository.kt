package com.meldalia.repository

import com.meldalia.SquareApp
import com.meldalia.utils.SharedPrefs

object AppRepository {

    /**
     * Created on first access to this object, which needs SquareApp.getInstance() to be ready.
     */
    private val sharedPrefsApp = SharedPrefs(SquareApp.getInstance()).App()

    fun getNumberAppLaunched(): Int {
        return sharedPrefsApp.numberAppLaunched
    }

    fun setAppLaunched() {
        sharedPrefsApp.setAppLaunched()
    }
}
