/*
 * Loads the home screen data for a user and publishes it through homeInfo. queryHomeInfo runs in
 * viewModelScope, so clearing the ViewModel cancels it. When the call succeeds, bannerList is
 * filled by splitting banner. The response is then posted whether or not the call succeeded.
 */
package com.obbevex.foods.home.domain

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.obbevex.foods.home.domain.bean.HomeInfo
import com.obbevex.http.common.CommonDataResponse
import app.home.api.HomeApi
import app.home.api.HomeDataRequest
import app.http.ServiceLocator
import app.utils.CommonUtils
import kotlinx.coroutines.launch

class HomeViewModel : ViewModel() {

    val homeInfo = MutableLiveData<CommonDataResponse<HomeInfo?>>()

    fun queryHomeInfo(userId: Int){
        viewModelScope.launch {
            val resp = CommonUtils.apiCall {
                // The ?. skips the fetch when the locator returns no service.
                ServiceLocator.getInstance().getService(HomeApi::class.java)?.fetchHomeData(
                        HomeDataRequest(userId)
                )
            }
            // A null response posts nothing, so observers see no update.
            resp?.run {
                if(isSuccess()){
                    data?.run {
                        bannerList = CommonUtils.splitToList(banner)

                    }
                }
               homeInfo.postValue(this)
            }


        }
    }

}
