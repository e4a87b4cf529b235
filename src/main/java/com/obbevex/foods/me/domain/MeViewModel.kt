/*
 * Runs receiver-address requests and builds data for a three-level province, city and area picker.
 * Each request is launched in viewModelScope, goes to AddressApi through ServiceLocator wrapped by
 * CommonUtils.apiCall, and its result is posted to its own LiveData. getProvinceData reads a
 * bundled JSON asset off the main thread, fills the three option lists, and only then posts true
 * to localDataInit. Observers should read the option lists only after that signal.
 */
package com.obbevex.foods.me.domain

import android.content.Context
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.address.api.AddressApi
import app.address.api.ReceiverAddressRequest
import app.address.api.ShopCustIdRequest
import app.core.feature.order.api.AddressDeleteRequest
import app.assets.AssetReader
import app.http.ServiceLocator
import app.utils.CommonUtils
import com.google.gson.Gson
import com.obbevex.foods.me.domain.bean.JsonBean
import com.obbevex.foods.me.domain.bean.ReceiverLocationList
import com.obbevex.http.common.CommonDataResponse
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import org.json.JSONArray

class MeViewModel : ViewModel() {

    val locationInfo = MutableLiveData<CommonDataResponse<List<ReceiverLocationList>>>()
    /**
     * Only ever posted true, once the option lists are rebuilt.
     */
    val localDataInit = MutableLiveData<Boolean>()
    val localDataCreate = MutableLiveData<CommonDataResponse<Any>>()
    /**
     * On success the data field holds the list position passed to deleteLocation, not the server's
     * payload.
     */
    val localDataDelete = MutableLiveData<CommonDataResponse<Int>>()

    fun deleteLocation(id:Int, position : Int){
        viewModelScope.launch {
            val response = CommonUtils.apiCall { ServiceLocator.getInstance().getService(AddressApi::class.java)?.deleteAddress(AddressDeleteRequest(id))}

            // on success the deleted item's list position is handed back to the observer
            response?.let {
                if(it.isSuccess()){
                    // A failed response keeps whatever data came back, so observers must check
                    // success before using it as a position.
                    it.data = position
                }
            }

            // Posted whether the call succeeded, failed or returned null.
            localDataDelete.postValue(response)
        }
    }


    fun editLocation(request:ReceiverAddressRequest){
        viewModelScope.launch {
            // no id means a new address, otherwise the existing one is updated
            val response = if(request.id == null){
                CommonUtils.apiCall { ServiceLocator.getInstance().getService(AddressApi::class.java)?.saveAddress(request)}
            }else{
                CommonUtils.apiCall { ServiceLocator.getInstance().getService(AddressApi::class.java)?.updateAddress(request)}
            }
            localDataCreate.postValue(response)
        }
    }

    /**
     * work for province json analyze
     */
    fun getProvinceData(context: Context){
       // The Default dispatcher keeps file reading and parsing off the main thread, so postValue
       // is used instead of setting the value.
       viewModelScope.launch (Dispatchers.Default){
           buildAddressOptions(context)
           localDataInit.postValue(true)
       }
    }



    /**
     * The lists are index-aligned: options2Items[i] holds the city names of options1Items[i], and
     * options3Items[i][j] holds the area names of city j in that province.
     */
    var options1Items: List<JsonBean> = ArrayList()
    val options2Items = ArrayList<ArrayList<String>>()
    val options3Items = ArrayList<ArrayList<ArrayList<String>>>()

    /**
     * The nested lists are cleared before refilling so that repeated calls don't append
     * duplicates, while options1Items is replaced outright.
     */
    private fun buildAddressOptions(context: Context) {
        val jsonData = AssetReader.readAsset(context, "province.json")
        val provinceList = parseJsonBeans(jsonData)
        options1Items = provinceList
        options2Items.clear()
        options3Items.clear()
        provinceList.forEach { provinceBean ->

            val cityList: ArrayList<String> = ArrayList()//当前省的所有城市列表数据
            val province_AreaList = ArrayList<ArrayList<String>>()//当前省市的所有地区列表数据
            // A province with null children still gets empty lists added, which keeps the indices
            // aligned with options1Items.
            provinceBean.children?.forEach { cityBean ->
                cityList.add(cityBean.name)

                val city_AreaList: ArrayList<String> = ArrayList()//当前市的所有地区列表数据
                cityBean.children?.forEach {
                    city_AreaList.add(it.name)
                }

                province_AreaList.add(city_AreaList)
            }
            options2Items.add(cityList)
            options3Items.add(province_AreaList)
        }
    }

    /**
     * If an exception is thrown, the beans parsed before it are still returned, or an empty list
     * if the text isn't a JSON array.
     */
    private fun parseJsonBeans(json: String): ArrayList<JsonBean> {
        val list = ArrayList<JsonBean>()
        try {
            val jsonArray = JSONArray(
                json
            )
            val gson = Gson()
            var i = 0
            val len = jsonArray.length()
            while (i < len) {
                val obj = jsonArray.optJSONObject(i)
                val entity = gson.fromJson(
                    obj.toString(),
                    JsonBean::class.java
                )
                list.add(entity)
                i++
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return list
    }

    fun queryReceiverLocation(userId: Int) {
        viewModelScope.launch {
            // The userId is sent as the ShopCustIdRequest.
            val response = CommonUtils.apiCall { ServiceLocator.getInstance().getService(AddressApi::class.java)?.getAddressList(ShopCustIdRequest(userId)) }

            locationInfo.postValue(response)
        }
    }

}
