/*
 * Holds login state for Facebook and Instagram as LiveData. Private mutable holders are exposed
 * read-only, and the setters use postValue so callers on any thread can update them.
 */
package com.meldalia.vm

import android.content.Context
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

class SocialViewModel : ViewModel() {

    companion object {
        const val LOG_TAG = "SocialViewModel"
    }

    /**
     * Both authorization flags start false until a setter posts a value.
     */
    private var mIsFacebookAuthorized = MutableLiveData<Boolean>(false)
    private var mIsInstagramAuthorized = MutableLiveData<Boolean>(false)
    private var mFacebookProfileName = MutableLiveData<String>()

    val isFacebookAuthorized: LiveData<Boolean> = mIsFacebookAuthorized

    val isInstagramAuthorized: LiveData<Boolean> = mIsInstagramAuthorized

    /**
     * Starts with no value, so observers receive nothing until one is set.
     */
    val facebookProfileName: LiveData<String> = mFacebookProfileName

    fun setFacebookAuthorized(isAuth : Boolean) {
        mIsFacebookAuthorized.postValue(isAuth)
    }

    fun setInstagramAuthorized(isAuth : Boolean) {
        mIsInstagramAuthorized.postValue(isAuth)
    }

    fun checkServicesAuthorization(context: Context) {
        checkFacebookAuth()
    }

    private fun checkFacebookAuth() {

    }

    fun logoutFromFacebook() {

    }

    fun logoutFromInstagram(context: Context) {

    }
}
